/*
 * Binds RecordActivity's tab layout, pager and tab title array from its content view; unbind
 * clears the view fields once and rejects a second call.
 */
package com.draratia.app.main.trends;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.draratia.app.R;
import com.draratia.app.main.trends.view.HorizontalViewPager;

public class RecordActivity_ViewBinding implements Unbinder {
  public RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.mTlTrends = Utils.findRequiredViewAsType(source, R.id.tl_trends, "field 'mTlTrends'", TabLayout.class);
    target.mVpTrends = Utils.findRequiredViewAsType(source, R.id.vp_trends, "field 'mVpTrends'", HorizontalViewPager.class);
    // The titles are read from resources, not from a view, so missing views cannot affect this
    // line.
    target.titles = source.getContext().getResources().getStringArray(R.array.tabs_trends);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; titles stays set because it holds no view reference.
    target.mTlTrends = null;
    target.mVpTrends = null;
  }
}
