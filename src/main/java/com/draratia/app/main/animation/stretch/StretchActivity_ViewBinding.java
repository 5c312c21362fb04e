/*
 * Connects StretchActivity to its layout: the constructor looks up each required view in source,
 * stores it in the activity's field, and gives the five tappable views (previous, switch, next,
 * silence, close) a debouncing listener that forwards to onViewClicked. Those five views are also
 * kept here so unbind can detach their listeners. unbind clears the activity's fields and may run
 * only once.
 */
package com.draratia.app.main.animation.stretch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratia.app.R;
import com.draratia.app.core.stretch.CountdownTextView;
import com.draratia.app.core.stretch.SuperExoPlayerView;
import com.draratia.app.main.widget.CompletedView;
import com.draratia.app.main.widget.StageProgressBar;
import com.draratia.app.main.widget.TimeCountTextView;
import com.draratia.app.main.widget.TrainingRestView;

public class StretchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks bindings that are already
   * cleared.
   */
  public StretchActivity target;

  /**
   * Kept only so unbind can remove the click listener; the close view has no field on the
   * activity, so closeView is its only reference here.
   */
  public View previousView;

  public View switchView;

  public View nextView;

  public View silenceView;

  public View closeView;

  /**
   * ButterKnife's findRequiredView throws when an id is missing from source, so a layout without
   * any of these views fails here rather than later with a null field.
   */
  public StretchActivity_ViewBinding(final StretchActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTick = Utils.findRequiredViewAsType(source, R.id.tv_action_tick, "field 'tvActionTick'", TextView.class);
    target.tvActionName = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tvActionName'", TextView.class);
    target.superVideoView = Utils.findRequiredViewAsType(source, R.id.super_video_view, "field 'superVideoView'", SuperExoPlayerView.class);
    target.pbBottom = Utils.findRequiredViewAsType(source, R.id.pb_bottom, "field 'pbBottom'", CompletedView.class);
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onViewClicked'");
    target.ivPrevious = Utils.castView(view, R.id.iv_previous, "field 'ivPrevious'", AppCompatImageView.class);
    previousView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one is handled, so a
    // double tap on next or previous does not skip two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", AppCompatImageView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", AppCompatImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.restView = Utils.findRequiredViewAsType(source, R.id.rest_view, "field 'restView'", TrainingRestView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountdown'", CountdownTextView.class);
    target.mTimeCountTextView = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mTimeCountTextView'", TimeCountTextView.class);
    target.mStageProgressBar = Utils.findRequiredViewAsType(source, R.id.stage_progress_bar, "field 'mStageProgressBar'", StageProgressBar.class);
    target.tvReady = Utils.findRequiredViewAsType(source, R.id.tv_ready, "field 'tvReady'", CountdownTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_silence, "field 'ivSilence' and method 'onViewClicked'");
    target.ivSilence = Utils.castView(view, R.id.iv_silence, "field 'ivSilence'", ImageView.class);
    silenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the click is bound for the close button; onViewClicked tells it apart by its id.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * The target is read and cleared first, so a second call throws instead of running on a null
   * activity; fields are set to null and listeners removed so the views no longer refer back to
   * the activity.
   */
  @Override
  public void unbind() {
    StretchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTick = null;
    target.tvActionName = null;
    target.superVideoView = null;
    target.pbBottom = null;
    target.ivPrevious = null;
    target.ivSwitch = null;
    target.ivNext = null;
    target.restView = null;
    target.tvCountdown = null;
    target.mTimeCountTextView = null;
    target.mStageProgressBar = null;
    target.tvReady = null;
    target.ivSilence = null;

    previousView.setOnClickListener(null);
    previousView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    silenceView.setOnClickListener(null);
    silenceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
