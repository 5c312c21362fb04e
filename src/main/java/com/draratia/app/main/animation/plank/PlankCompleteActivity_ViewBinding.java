/*
 * Binds PlankCompleteActivity's toolbar, time text and ad container from the inflated layout and
 * clears them on unbind; findRequiredViewAsType fails when an id is missing or has another view
 * type.
 */
package com.draratia.app.main.animation.plank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;
import com.model.base.view.MyToolbar;

public class PlankCompleteActivity_ViewBinding implements Unbinder {
    public PlankCompleteActivity target;

    public PlankCompleteActivity_ViewBinding(PlankCompleteActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolbar.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PlankCompleteActivity target = this.target;
        // Clearing target first makes a second unbind throw; the three fields are then nulled so
        // the activity drops its view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.tvTime = null;
        target.adContainer = null;
    }
}
