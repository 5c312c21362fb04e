/*
 * Shows a dialog with a caller-supplied styled text whose links can be clicked, plus agree and
 * refuse buttons. Each button first dismisses the dialog and then, if a callback was given,
 * reports the choice through IPermissionDialogCallback. PolicyDialog reuses this behaviour with
 * its own callback type.
 */
package cm.logic.tool;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;
import cm.logic.R;

/**
 * Explains the permissions that the app is about to ask for; agree or refuse.
 */
public class PermissionDialog extends CMDialog {
    private final SpannableString mContent;
    /**
     * May be null; both click handlers check it before calling.
     */
    private final IPermissionDialogCallback mCallback;

    public interface IPermissionDialogCallback {
        void onAgree();

        void onRefuse();
    }

    public PermissionDialog(AppCompatActivity activity, SpannableString content, IPermissionDialogCallback callback) {
        super(activity);
        mContent = content;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cm_permission);
        TextView content = findViewById(R.id.tv_content);
        content.setText(mContent);
        // the links in the text (e.g. the policy pages) take clicks
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Because dismissal comes first, the callback runs with the dialog already closed and can
        // safely show another screen or dialog.
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) mCallback.onAgree();
        });
        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) mCallback.onRefuse();
        });
    }
}
