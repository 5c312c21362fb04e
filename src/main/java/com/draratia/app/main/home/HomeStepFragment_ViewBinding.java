/*
 * Wires a step-home fragment to its inflated layout. The constructor looks up fourteen views by id
 * and stores them in the fragment's fields. It then gives nine views one shared debounced click
 * listener that forwards to the fragment. unbind() reverses both steps exactly once, nulling the
 * fields and removing the listeners, so the fragment must call it before its view is destroyed and
 * never call it twice.
 */
package com.draratia.app.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;
import com.draratia.app.main.widget.ArcProgress;

/**
 * Binds HomeStepFragment's views and routes the clicks of its cards and buttons to onViewClicked.
 */
public class HomeStepFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, which marks the bindings as cleared.
   */
  public HomeStepFragment target;
  /**
   * Holds the clickable views so that unbind() can remove their listeners again.
   */
  public View[] clickViews;

  public HomeStepFragment_ViewBinding(final HomeStepFragment target, View source) {
    this.target = target;
    // Each lookup throws when the id is missing from the layout or has another type; the quoted
    // field name goes into that message.
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.arcProgressBar = Utils.findRequiredViewAsType(source, R.id.arc_progress_bar, "field 'arcProgressBar'", ArcProgress.class);
    target.mClDistance = Utils.findRequiredViewAsType(source, R.id.cl_distance, "field 'mClDistance'", View.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tvCal'", TextView.class);
    target.ivAchievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'ivAchievement'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.tvStepCountToday = Utils.findRequiredViewAsType(source, R.id.tv_step_count_today, "field 'tvStepCountToday'", TextView.class);
    target.tvStepCountGoal = Utils.findRequiredViewAsType(source, R.id.tv_step_count_goal, "field 'tvStepCountGoal'", TextView.class);
    target.lottieStar = Utils.findRequiredViewAsType(source, R.id.lottie_star, "field 'lottieStar'", LottieAnimationView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.mIvCard1 = Utils.findRequiredViewAsType(source, R.id.iv_card1, "field 'mIvCard1'", ImageView.class);
    target.mIvCard2 = Utils.findRequiredViewAsType(source, R.id.iv_card2, "field 'mIvCard2'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // arc_progress_bar and iv_achievement are both bound fields above and click targets here, so
    // those two views are looked up twice.
    int[] ids = {R.id.arc_progress_bar, R.id.iv_achievement, R.id.ll_distance, R.id.ll_cal, R.id.ll_duration, R.id.fl_trends, R.id.ll_step, R.id.ll_record_step, R.id.tv_font_size};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // The debouncing listener stops a fast double tap from running the handler twice.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every click view lands in this one method, so onViewClicked must tell them apart by
          // the view's id.
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    HomeStepFragment target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieView = null;
    target.arcProgressBar = null;
    target.mClDistance = null;
    target.tvCal = null;
    target.ivAchievement = null;
    target.tvDistance = null;
    target.tvDistanceUnit = null;
    target.tvStepCountToday = null;
    target.tvStepCountGoal = null;
    target.lottieStar = null;
    target.tvDuration = null;
    target.mIvCard1 = null;
    target.mIvCard2 = null;
    target.viewPager = null;

    // Each anonymous listener captures the fragment, so removing the listeners keeps the views
    // from holding on to it.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
