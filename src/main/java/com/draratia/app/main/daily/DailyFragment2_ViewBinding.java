/*
 * Binds and releases DailyFragment2's RecyclerView. The constructor looks up the required view by
 * id in the given source view, and unbind sets the field back to null, throwing
 * IllegalStateException when called a second time.
 */
package com.draratia.app.main.daily;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;

public class DailyFragment2_ViewBinding implements Unbinder {
  public DailyFragment2 target;

  public DailyFragment2_ViewBinding(DailyFragment2 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
