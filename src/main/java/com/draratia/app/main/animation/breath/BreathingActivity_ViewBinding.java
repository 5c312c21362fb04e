/*
 * Binds the breathing screen's time, step and countdown text views and its Lottie animation view
 * into the activity when constructed. Each lookup is required and typed, so a missing view or a
 * view of another class fails during binding. unbind sets all four fields to null and clears the
 * target.
 */
package com.draratia.app.main.animation.breath;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;

import butterknife.internal.Utils;

public class BreathingActivity_ViewBinding implements Unbinder {

  public BreathingActivity target;

  public BreathingActivity_ViewBinding(BreathingActivity target, View source) {
    this.target = target;
    // Each lookup finds the id under source and casts the view to the given class. The quoted
    // field name identifies which binding failed in the error.
    target.tvBreathingTime = Utils.findRequiredViewAsType(source, R.id.tv_breathing_time, "field 'tvBreathingTime'", TextView.class);
    target.tvBreathingStep = Utils.findRequiredViewAsType(source, R.id.tv_breathing_step, "field 'tvBreathingStep'", TextView.class);
    target.tvBreathingCountDown = Utils.findRequiredViewAsType(source, R.id.tv_breathing_count_down, "field 'tvBreathingCountDown'", TextView.class);
    target.mLavBreathAnimation = Utils.findRequiredViewAsType(source, R.id.lav_breath_animation, "field 'mLavBreathAnimation'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    BreathingActivity target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding must be unbound
    // exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvBreathingTime = null;
    target.tvBreathingStep = null;
    target.tvBreathingCountDown = null;
    target.mLavBreathAnimation = null;
  }
}
