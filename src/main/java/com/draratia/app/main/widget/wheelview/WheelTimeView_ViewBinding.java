/*
 * Binds WheelTimeView's hour and minute wheels by id and clears them on unbind, which may run only
 * once.
 */
package com.draratia.app.main.widget.wheelview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;

public class WheelTimeView_ViewBinding implements Unbinder {
  public WheelTimeView target;

  public WheelTimeView_ViewBinding(WheelTimeView target, View source) {
    this.target = target;

    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_view_hour, "field 'mWheelHour'", WheelView.class);
    target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_view_minute, "field 'mWheelMinute'", WheelView.class);
  }

  @Override
  public void unbind() {
    WheelTimeView target = this.target;
    // Nulling target first marks the binding as used, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelHour = null;
    target.mWheelMinute = null;
  }
}
