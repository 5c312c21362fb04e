/*
 * Builds the spannable texts shown in permission and policy dialogs. Each builder joins a header
 * string with the per-permission descriptions from buildPermissionDescription, then colors the
 * bullet label for the camera or storage permission. The policy text also formats in the app name
 * and makes the two agreement titles clickable; each title posts its own event on the shared bus.
 */
package app.garletro.permission;

import android.text.SpannableString;

import cm.lib.CMLibFactory;
import cm.lib.utils.Bus;
import cm.lib.utils.ExtKt;
import cm.lib.utils.UtilsApp;
import cm.lib.utils.UtilsSpan;

import com.evvetec.cmenlarger.R;

import java.util.Arrays;
import java.util.List;

public final class PermissionDialogText {

    public static final SpannableString buildCameraPermissionText(List<String> permissions) {

        StringBuffer sb = new StringBuffer();
        sb.append(ExtKt.getResString(R.string.dialog_permission_head));
        sb.append(buildPermissionDescription(permissions));
        SpannableString ss = new SpannableString(sb);
        UtilsSpan.setColorSpan(ss, "· 相机权限", ExtKt.getResColor(R.color.colorMain));
        return ss;
    }

    public static final SpannableString buildStoragePermissionText(List<String> permissions) {

        StringBuffer sb = new StringBuffer();
        sb.append(ExtKt.getResString(R.string.dialog_permission_head));
        sb.append(buildPermissionDescription(permissions));
        SpannableString ss = new SpannableString(sb);
        UtilsSpan.setColorSpan(ss, "· 存储权限", ExtKt.getResColor(R.color.colorMain));
        return ss;
    }

    public static final String buildPermissionDescription(List<String> permissions) {
        StringBuffer stringBuffer = new StringBuffer();
        // Only CAMERA and WRITE_EXTERNAL_STORAGE add text and other entries are skipped, so an
        // empty list leaves only the header. A repeated permission adds its description twice.
        for (String permission : permissions) {
            if ("android.permission.CAMERA".equals(permission)) {
                stringBuffer.append(ExtKt.getResString(R.string.dialog_permission_camera));
            } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                stringBuffer.append(ExtKt.getResString(R.string.dialog_permission_storage_2));
            }
        }
        String string = stringBuffer.toString();
        return string;
    }

    public static final SpannableString buildPolicyText(List<String> permissions, boolean showCamera) {

        String head = ExtKt.getResString(R.string.dialog_policy_content_head);
        StringBuffer contentBuffer = new StringBuffer(head);
        contentBuffer.append(buildPermissionDescription(permissions));
        String format = contentBuffer.toString();
        Object[] args = {UtilsApp.getMyAppName(CMLibFactory.getApplication())};
        // The joined header and descriptions act as the format string, and the app name fills its
        // first specifier. Any literal percent sign in those resources must be escaped, or
        // String.format throws.
        format = String.format(format, Arrays.copyOf(args, args.length));

        SpannableString ss = new SpannableString(format);
        int color = ExtKt.getResColor(R.color.colorMain);
        UtilsSpan.setClickSpan(ss, color, "《用户协议》", PermissionDialogText::openUserAgreement);
        UtilsSpan.setClickSpan(ss, color, "《隐私政策》", PermissionDialogText::openPrivacyPolicy);
        // showCamera alone chooses which bullet label is colored, whatever permissions the list
        // holds.
        if (showCamera) {
            UtilsSpan.setColorSpan(ss, "· 相机权限", color);
        } else {
            UtilsSpan.setColorSpan(ss, "· 存储权限", color);
        }
        return ss;
    }

    public static final void openUserAgreement() {
        Bus.INSTANCE.postEvent("event_open_term", new Object());
    }

    public static final void openPrivacyPolicy() {
        Bus.INSTANCE.postEvent("event_open_policy", new Object());
    }
}
