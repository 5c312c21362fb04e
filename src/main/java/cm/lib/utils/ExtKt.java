/*
 * Static helpers that read strings, colors and dimensions through the application's Resources
 * obtained from CMLibFactory, plus a null-or-empty check over varargs.
 */
package cm.lib.utils;

import android.text.TextUtils;

import cm.lib.CMLibFactory;

public final class ExtKt {

    public static final String getResString(int stringId){
        String res = CMLibFactory.getApplication().getResources().getString(stringId);
        return res;
    }

    public static final int getResColor(int colorId){
        // This uses the single-argument Resources.getColor, so no theme is applied.
        return CMLibFactory.getApplication().getResources().getColor(colorId);
    }

    public static final float getDimens(int dimenId){
        return CMLibFactory.getApplication().getResources().getDimension(dimenId);

    }
    // Returns true as soon as one argument is null or an empty string
    public static final boolean checkNull(Object ...obj){
        int length = obj.length;
        boolean isNull = false;
        Object o;

        // Examples: checkNull() with no arguments returns false; checkNull("a", "", null) stops at
        // index 1 and returns true; a non-String object counts only when it is null.
        for(int index = 0; index < length; ++index) {
            o = obj[index];
            if (o instanceof String){
                isNull = TextUtils.isEmpty((CharSequence) o);
            } else {
                isNull = o == null;
            }
            if (isNull) {
                break;
            }
        }
        return isNull;
    }



}
