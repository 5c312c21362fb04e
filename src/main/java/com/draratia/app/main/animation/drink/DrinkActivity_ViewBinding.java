/*
 * Finds the wave view, progress text and toolbar in the inflated layout and assigns them to
 * DrinkActivity's fields. unbind nulls them again.
 */
package com.draratia.app.main.animation.drink;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.draratia.app.R;
import com.model.base.view.MyToolbar;
import com.draratia.app.main.widget.XWaveView;

import butterknife.internal.Utils;

public class DrinkActivity_ViewBinding implements Unbinder {
  public DrinkActivity target;

  public DrinkActivity_ViewBinding(DrinkActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw
    // during binding.
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", XWaveView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", AppCompatTextView.class);
    target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mMyToolbar'", MyToolbar.class);
  }

  @Override
  public void unbind() {
    DrinkActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWaveView = null;
    target.tvProgress = null;
    target.mMyToolbar = null;
  }
}
