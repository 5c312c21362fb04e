/*
 * Dialog listing four reminder intervals as radio buttons, which are built in code when the
 * content is inflated. The caller sets selectedInterval beforehand to choose which button starts
 * checked. Each button carries its interval in minutes as its tag.
 */
package com.draratia.app.main.animation.drink;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.draratia.app.R;
import com.draratia.app.main.base.BaseDialog;

public class ReminderIntervalChooseDialog extends BaseDialog {

    public int selectedInterval;


    @BindView(R.id.rgp_reminder_interval_choose)
    public RadioGroup rgpReminderIntervalChoose;

    @Override
    public void onContentInflated(View contentView) {
        String unit = activity.getString(R.string.minutes);
        LayoutInflater inflater = LayoutInflater.from(contentView.getContext());
        for (int i = 0; i < 4; i++) {
            int actualValue = 0;
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.item_radio_button, rgpReminderIntervalChoose, false);
            // Ids 1 to 4 give each button a distinct id within the group.
            rb.setId(i + 1);
            switch (i) {
                case 0:
                    actualValue = 30;
                    break;
                case 1:
                    actualValue = 45;
                    break;
                case 2:
                    actualValue = 60;
                    break;
                case 3:
                    actualValue = 90;
                    break;
            }
            // Example: i = 2 gives the text 60 followed by the minutes string, and tag 60.
            rb.setText(String.valueOf(actualValue));
            rb.append(unit);
            rb.setTag(actualValue);
            // A selectedInterval other than 30, 45, 60 or 90 leaves no button checked.
            if (selectedInterval == actualValue) {
                rb.setChecked(true);
            }
            rgpReminderIntervalChoose.addView(rb);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_reminder_interval_choose;
    }

    @Override
    public String getDialogTitle() {
        return activity.getString(R.string.reminder_interval);
    }

}
