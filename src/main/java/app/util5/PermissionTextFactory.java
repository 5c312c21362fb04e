/*
 * Builds the styled texts for the permission and policy dialogs and holds the permission name
 * arrays used with them. getPolicyText fills the app name into the policy string. It then makes
 * the two agreement titles clickable, each posting an event on Bus, and colours three permission
 * labels in the main colour.
 */
package app.util5;

import android.text.SpannableString;

import cm.lib.utils.Bus;
import cm.lib.utils.UtilsApp;
import cm.lib.utils.UtilsSpan;

import com.bramerel.app.R;

import app.core2.PhotoFactory;

public class PermissionTextFactory {
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static final  String [] PHOTO_PERMISSIONS = new String []{
            "android.permission.READ_EXTERNAL_STORAGE",
           "android.permission.WRITE_EXTERNAL_STORAGE"
    };



    public static SpannableString getStoragePermissionText(){
      int color =   AppUtils.getColor2(R.color.colorMain);
        String content = AppUtils.getString3(R.string.dialog_permission_photo_content);
        SpannableString spannableString = new SpannableString(content);
        UtilsSpan.setColorSpan(spannableString,"· 存储权限",color);
        return spannableString;
    }

    public static SpannableString getPolicyText(){
        int color = AppUtils.getColor2(R.color.colorMain);
        String content = AppUtils.getString3(R.string.dialog_policy_content);
        // Formatting has to happen before the SpannableString is built, because spans are placed
        // on the final text.
        content = String.format(content, UtilsApp.getMyAppName(PhotoFactory.getApplication()));
        SpannableString spannableString = new SpannableString(content);
        // Each event carries the same string as its key and its value; whatever subscribes to
        // these events decides what to open.
        UtilsSpan.setClickSpan(spannableString, color, "《用户协议》", () -> Bus.INSTANCE.postEvent("event_open_term", "event_open_term"));
        UtilsSpan.setClickSpan(spannableString, color, "《隐私政策》", () -> Bus.INSTANCE.postEvent("event_open_policy", "event_open_policy"));
        UtilsSpan.setColorSpan(spannableString, "· 位置权限", color);
        UtilsSpan.setColorSpan(spannableString, "· 存储权限", color);
        UtilsSpan.setColorSpan(spannableString, "· 电话/设备权限", color);
        return spannableString;

    }
}
