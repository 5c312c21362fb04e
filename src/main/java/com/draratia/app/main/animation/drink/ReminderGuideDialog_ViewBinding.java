/*
 * Wires the guide dialog's close icon and start text to its abstract onViewClicked, so whichever
 * subclass is bound receives both clicks.
 */
package com.draratia.app.main.animation.drink;

import android.view.View;

import butterknife.Unbinder;

import com.draratia.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReminderGuideDialog_ViewBinding implements Unbinder {
  public ReminderGuideDialog target;

  public View closeView;

  public View startView;

  public ReminderGuideDialog_ViewBinding(ReminderGuideDialog target, View source) {
    this.target = target;

    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    // Debounced like the other ButterKnife click bindings: further clicks are dropped until the
    // current one is handled.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    startView = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    startView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is nulled first, so a second unbind throws. Removing the listeners stops the views
    // from holding the dialog.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
