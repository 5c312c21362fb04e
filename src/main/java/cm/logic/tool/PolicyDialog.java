package cm.logic.tool;

import android.text.SpannableString;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks the user to agree to the user agreement and the privacy policy.
 */
public class PolicyDialog extends PermissionDialog {

    public interface IPolicyDialogCallback extends IPermissionDialogCallback {
    }

    public PolicyDialog(AppCompatActivity activity, SpannableString content, IPolicyDialogCallback callback) {
        super(activity, content, callback);
    }
}
