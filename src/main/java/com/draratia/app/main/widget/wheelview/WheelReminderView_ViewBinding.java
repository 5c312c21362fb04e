/*
 * Binds WheelReminderView's hour, minute and title wheels by id and type, and unbind clears them.
 * Calling unbind a second time throws.
 */
package com.draratia.app.main.widget.wheelview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;

public class WheelReminderView_ViewBinding implements Unbinder {
  public WheelReminderView target;

  public WheelReminderView_ViewBinding(WheelReminderView target, View source) {
    this.target = target;

    // All three lookups expect a WheelView, and a missing id or a different view class makes
    // binding fail with the field named from the quoted text.
    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_view_hour, "field 'mWheelHour'", WheelView.class);
    target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_view_minute, "field 'mWheelMinute'", WheelView.class);
    target.mWheelTitle = Utils.findRequiredViewAsType(source, R.id.wheel_view_title, "field 'mWheelTitle'", WheelView.class);
  }

  @Override
  public void unbind() {
    WheelReminderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelHour = null;
    target.mWheelMinute = null;
    target.mWheelTitle = null;
  }
}
