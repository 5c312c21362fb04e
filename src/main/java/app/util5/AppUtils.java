/*
 * Static helpers that resolve colors, strings and dp sizes against the application object from
 * PhotoFactory.getApplication(), test text for emptiness, and show toasts through ToastUtils2.
 * Both showToast overloads swallow any exception raised while making or showing the toast. A
 * failure therefore shows nothing and never reaches the caller.
 */
package app.util5;

import android.text.TextUtils;
import android.widget.Toast;

import cm.lib.utils.UtilsSize;

import app.core2.PhotoFactory;
import app.toast.ToastUtils2;

public final class AppUtils {
    public static final int getColor2(int color) {
        return PhotoFactory.getApplication().getResources().getColor(color);
    }

    public static final String getString3(int res) {
        String string = PhotoFactory.getApplication().getResources().getString(res);
        return string;
    }

    public static final boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static final boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static final String getStringById(int res) {
        return getString3(res);
    }

    public static final void showToast(final int resId, final int duration) {
        try {
            ToastUtils2.show(Toast.makeText(PhotoFactory.getApplication(),resId, duration));
        } catch (Exception e) {

        }

    }

    public static final void showToast(String text, int duration) {
        try {
            ToastUtils2.show(Toast.makeText(PhotoFactory.getApplication(),text, duration));
        } catch (Exception e) {

        }

    }
    /**
     * Any fractional part of the converted size is dropped by the int cast. Integer arguments such
     * as dp2px(4) bind to the int overload below instead.
     */
    public static final int dp2px(float value) {
        return (int) UtilsSize.dpToPx(PhotoFactory.getApplication(),value);
    }
    public static final int dp2px(int value) {
        return UtilsSize.dpToPx(PhotoFactory.getApplication(),value);
    }

}
