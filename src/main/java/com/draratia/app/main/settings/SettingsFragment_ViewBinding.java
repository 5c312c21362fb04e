/*
 * Wires SettingsFragment to its layout. The constructor looks up each required view, stores the
 * typed ones into the fragment's fields, and attaches a debouncing click listener that forwards to
 * the fragment's click method. Every clickable view is also kept in a field of this class so
 * unbind can detach its listener. unbind then nulls the fragment's fields and may run only once.
 */
package com.draratia.app.main.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratia.app.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public SettingsFragment target;

  /**
   * These view fields exist only so unbind can remove click listeners; several of these views have
   * no matching field on the fragment.
   */
  public View viewAchievement;

  public View viewNotificationBar;

  public View viewBattery;

  public View viewDailyStep;

  public View viewHeightWeight;

  public View viewDailyStepUnit;

  public View viewFeedback;

  public View viewTerms;

  public View viewPrivacy;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the inflated layout; the quoted description is used in that
    // error message.
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    // This view is both a fragment field and a click source, so it is looked up once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_notification_bar, "field 'tvNotificationBar' and method 'click'");
    target.tvNotificationBar = Utils.castView(view, R.id.tv_notification_bar, "field 'tvNotificationBar'", TextView.class);
    viewNotificationBar = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not open
    // two dialogs or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_battery, "field 'tvBattery' and method 'click'");
    target.tvBattery = Utils.castView(view, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    viewBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Rows with only a click binding are found without a type cast because no field needs them.
    view = Utils.findRequiredView(source, R.id.setting_achievement, "method 'click'");
    viewAchievement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_daily_step, "method 'click'");
    viewDailyStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_daily_step_unit, "method 'click'");
    viewDailyStepUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_height_weight, "method 'click'");
    viewHeightWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_feedback, "method 'click'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_terms, "method 'click'");
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_privacy, "method 'click'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call fails fast instead of dereferencing the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after they are destroyed; the
    // string array field is left as is.
    target.tvSettingVersion = null;
    target.tvNotificationBar = null;
    target.ivRedPoint = null;
    target.tvBattery = null;

    // Each listener is removed before the reference is dropped, so the views no longer point back
    // at the fragment.
    viewNotificationBar.setOnClickListener(null);
    viewNotificationBar = null;
    viewBattery.setOnClickListener(null);
    viewBattery = null;
    viewAchievement.setOnClickListener(null);
    viewAchievement = null;
    viewDailyStep.setOnClickListener(null);
    viewDailyStep = null;
    viewDailyStepUnit.setOnClickListener(null);
    viewDailyStepUnit = null;
    viewHeightWeight.setOnClickListener(null);
    viewHeightWeight = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
