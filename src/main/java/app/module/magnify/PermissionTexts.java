/*
 * Builds the styled texts for the permission and policy dialogs. Both builders put a head string
 * before the output of describePermissions. The permission hint colors three fixed labels. The
 * policy text inserts the app name, colors one label and makes two bracketed labels clickable.
 * Those click spans call the static methods that open pages through LegalPageNavigator.
 */
package app.module.magnify;

import android.text.SpannableString;

import app.util2.LegalPageNavigator;
import app.manager.AppFactory;

import cm.lib.utils.ExtKt;
import cm.lib.utils.UtilsApp;
import cm.lib.utils.UtilsSpan;

import com.alvaza.cmmagnify.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PermissionTexts {
    public static final PermissionTexts INSTANCE = new PermissionTexts();

    /**
     * Returns the head plus the permission descriptions as a SpannableString so that color spans
     * can be attached; with an empty list the text is just the head.
     */
    public final SpannableString buildPermissionHint(final List<String> permissions) {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(ExtKt.getResString(R.string.dialog_permission_head));

        stringBuffer.append(describePermissions(permissions));

        SpannableString spannableString = new SpannableString(stringBuffer);
        int resColor = ExtKt.getResColor(cm.lib.R.color.colorMain);
        // The labels are passed as literal text rather than resource ids, so rewording the
        // permission resource strings can put them out of step with these literals.
        UtilsSpan.setColorSpan(spannableString, "· 位置权限", resColor);
        UtilsSpan.setColorSpan(spannableString, "· 存储权限", resColor);
        UtilsSpan.setColorSpan(spannableString, "· 电话/设备权限", resColor);
        return spannableString;
    }

    /**
     * Appends one resource string per recognised name, in list order. Other names add nothing, a
     * repeated name is appended again, and an empty list yields an empty string. A null element
     * throws when it is hashed.
     */
    public final String describePermissions(final List<String> permissions) {
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<String> it = permissions.iterator();
        while (it.hasNext()) {
            String next = it.next();
            // The hash picks a candidate case and equals confirms the full name, so another name
            // sharing the hash is skipped; for example, storage then location yields the storage
            // text followed by the location text.
            switch (next.hashCode()) {
                case -5573545:
                    if (next.equals("android.permission.READ_PHONE_STATE")) {
                        stringBuffer.append(ExtKt.getResString(R.string.dialog_permission_phone));
                        break;
                    } else {
                        break;
                    }
                case 1365911975:
                    if (next.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        stringBuffer.append(ExtKt.getResString(R.string.dialog_permission_storage));
                        break;
                    } else {
                        break;
                    }
                case -1888586689:
                    if (next.equals("android.permission.ACCESS_FINE_LOCATION")) {
                        stringBuffer.append(ExtKt.getResString(R.string.dialog_permission_location));
                        break;
                    } else {
                        break;
                    }
            }
        }
        String stringBuffer2 = stringBuffer.toString();
        return stringBuffer2;
    }

    public final SpannableString buildPolicyText(final List<String> permissions) {
        StringBuffer privacyBuffer = new StringBuffer();
        String head = ExtKt.getResString(R.string.dialog_policy_content_head);
        privacyBuffer.append(head);
        privacyBuffer.append(describePermissions(permissions));
        // The assembled text, descriptions included, is used as the format string, and its only
        // argument is the app name read from the application context.
        String message = String.format(privacyBuffer.toString(), Arrays.copyOf(new Object[]{UtilsApp.getMyAppName(AppFactory.Companion.getAppContext())}, 1));
        SpannableString res = new SpannableString(message);
        int resColor = ExtKt.getResColor(cm.lib.R.color.colorMain);

        // The click targets are static methods using the app context, so a tap opens the page
        // without needing an activity.
        UtilsSpan.setClickSpan(res, resColor, "《用户协议》", PermissionTexts::showUserAgreement);
        UtilsSpan.setClickSpan(res, resColor, "《隐私政策》", PermissionTexts::showPrivacyPolicy);
        UtilsSpan.setColorSpan(res, "· 存储权限", resColor);
        return res;
    }

    public static final void showUserAgreement() {
        LegalPageNavigator.instance.openUserAgreement(AppFactory.Companion.getAppContext());
    }

    public static final void showPrivacyPolicy() {
        LegalPageNavigator.instance.openPrivacyPolicy(AppFactory.Companion.getAppContext());
    }
}
