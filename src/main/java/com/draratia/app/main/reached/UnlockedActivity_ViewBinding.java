/*
 * Fills the view fields of an UnlockedActivity from its inflated layout and wires the Got-it
 * button to onViewClicked; unbind undoes both.
 */
package com.draratia.app.main.reached;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;

public class UnlockedActivity_ViewBinding implements Unbinder {
  public UnlockedActivity target;

  public View viewGotIt;

  /**
   * Each required lookup throws if the id is missing or the view has another type, and the quoted
   * field name goes into the error message.
   */
  public UnlockedActivity_ViewBinding(final UnlockedActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAchievementLogo = Utils.findRequiredViewAsType(source, R.id.iv_achievement_logo, "field 'ivAchievementLogo'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_got_it, "field 'btnGotIt' and method 'onViewClicked'");
    target.btnGotIt = Utils.castView(view, R.id.btn_got_it, "field 'btnGotIt'", Button.class);
    // The button view is kept here so that unbind can still remove its click listener after the
    // activity's fields are cleared.
    viewGotIt = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.tvContentSub = Utils.findRequiredViewAsType(source, R.id.tv_content_sub, "field 'tvContentSub'", TextView.class);
  }

  @Override
  public void unbind() {
    UnlockedActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivAchievementLogo = null;
    target.tvContent = null;
    target.btnGotIt = null;
    target.lottieView = null;
    target.tvContentSub = null;

    viewGotIt.setOnClickListener(null);
    viewGotIt = null;
  }
}
