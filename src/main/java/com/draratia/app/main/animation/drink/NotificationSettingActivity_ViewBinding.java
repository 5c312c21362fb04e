/*
 * Binds the two switch icons to NotificationSettingActivity's fields. Clicks on the alert row and
 * the reminder row go to its onViewClicked, which tells them apart by view id. The row views are
 * kept here so that unbind can detach their listeners.
 */
package com.draratia.app.main.animation.drink;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.draratia.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  public NotificationSettingActivity target;

  public View notificationRow;

  public View goingBarRow;

  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target,
      View source) {
    this.target = target;

    target.swNotification = Utils.findRequiredViewAsType(source, R.id.sw_notification, "field 'swNotification'", ImageView.class);
    target.swGoingReminder = Utils.findRequiredViewAsType(source, R.id.sw_going_bar_reminder, "field 'swGoingReminder'", ImageView.class);
    notificationRow = Utils.findRequiredView(source, R.id.rl_notification, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap toggles a switch only once.
    notificationRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    goingBarRow = Utils.findRequiredView(source, R.id.rl_going_bar, "method 'onViewClicked'");
    goingBarRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a second unbind throw. Removing the listeners means the rows no
    // longer hold a reference to the activity.
    this.target = null;

    target.swNotification = null;
    target.swGoingReminder = null;

    notificationRow.setOnClickListener(null);
    notificationRow = null;
    goingBarRow.setOnClickListener(null);
    goingBarRow = null;
  }
}
