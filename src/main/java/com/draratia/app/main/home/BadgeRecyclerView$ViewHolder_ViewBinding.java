/*
 * Binds the badge image view of a BadgeRecyclerView.ViewHolder from its item view, then clears
 * that reference on unbind, holding the target only between the two calls.
 */
package com.draratia.app.main.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;

public class BadgeRecyclerView$ViewHolder_ViewBinding implements Unbinder {
  private BadgeRecyclerView.ViewHolder target;

  public BadgeRecyclerView$ViewHolder_ViewBinding(BadgeRecyclerView.ViewHolder target,
      View source) {
    this.target = target;

    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    BadgeRecyclerView.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBadge = null;
  }
}
