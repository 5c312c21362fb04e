/*
 * A two-button dialog that reports the id of whichever button was clicked to an optional listener
 * and then closes itself. The buttons are found and wired in onCreate, when the layout is
 * inflated.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draratia.app.R;

import app.ui.frame.LifecycleDialog;

public class NotificationDialog extends LifecycleDialog implements View.OnClickListener {
    public OnButtonClickListener listener = null;

    public TextView btnNo;

    public TextView btnYes;
    public NotificationDialog(androidx.appcompat.app.AppCompatActivity activity) {
        super(activity);
    }

    public void setListener (OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener a click only closes the dialog.
        if(listener != null) {
            listener.onButtonClick(view.getId());
        }

        // This goes through LifecycleDialog's guard, so the dialog is not dismissed once the host
        // is destroyed.
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = View.inflate(getContext(), R.layout.layout_check_notification_dialog, null);
        btnNo = view.findViewById(R.id.btn_no);
        btnYes = view.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        setContentView(view);
    }

    public interface OnButtonClickListener {
        void onButtonClick(int id);
    }
}
