/*
 * Binds the interval dialog's radio group on top of the base dialog's bindings and clears it again
 * on unbind.
 */
package com.draratia.app.main.animation.drink;

import android.view.View;
import android.widget.RadioGroup;

import com.draratia.app.R;
import com.draratia.app.main.base.BaseDialog_ViewBinding;

import butterknife.internal.Utils;

public class ReminderIntervalChooseDialog_ViewBinding extends BaseDialog_ViewBinding {
  public ReminderIntervalChooseDialog target3;

  public ReminderIntervalChooseDialog_ViewBinding(ReminderIntervalChooseDialog target3,
      View source) {
    super(target3, source);

    this.target3 = target3;

    target3.rgpReminderIntervalChoose = Utils.findRequiredViewAsType(source, R.id.rgp_reminder_interval_choose, "field 'rgpReminderIntervalChoose'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ReminderIntervalChooseDialog target3 = this.target3;
    // Nulling target3 first makes a second unbind throw. The subclass field is cleared before
    // super.unbind runs.
    if (target3 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target3 = null;

    target3.rgpReminderIntervalChoose = null;

    super.unbind();
  }
}
