/*
 * Binds the intake dialog's seek bar on top of the base dialog's bindings and clears it again on
 * unbind.
 */
package com.draratia.app.main.animation.drink;

import android.view.View;

import com.draratia.app.R;
import com.draratia.app.main.base.BaseDialog_ViewBinding;
import com.warkiz.widget.IndicatorSeekBar;

import butterknife.internal.Utils;

public class AdjustIntakeGoalDialog_ViewBinding extends BaseDialog_ViewBinding {
  public AdjustIntakeGoalDialog target2;

  public AdjustIntakeGoalDialog_ViewBinding(AdjustIntakeGoalDialog target2, View source) {
    super(target2, source);

    this.target2 = target2;

    target2.seekBarAdjustIntake = Utils.findRequiredViewAsType(source, R.id.seek_bar_adjust_intake, "field 'seekBarAdjustIntake'", IndicatorSeekBar.class);
  }

  @Override
  public void unbind() {
    AdjustIntakeGoalDialog target2 = this.target2;
    // Because target2 is nulled by the first call, a second unbind throws. The subclass field is
    // cleared before super.unbind runs.
    if (target2 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target2 = null;

    target2.seekBarAdjustIntake = null;

    super.unbind();
  }
}
