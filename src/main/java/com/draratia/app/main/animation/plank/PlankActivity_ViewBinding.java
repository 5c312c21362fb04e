/*
 * Binds PlankActivity's two time texts, finish button and toolbar from the inflated layout and
 * clears them on unbind; each findRequiredViewAsType fails when its id is missing or has another
 * view type.
 */
package com.draratia.app.main.animation.plank;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;
import com.model.base.view.MyToolbar;

public class PlankActivity_ViewBinding implements Unbinder {
    public PlankActivity target;

    public PlankActivity_ViewBinding(PlankActivity target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvBestTime = Utils.findRequiredViewAsType(source, R.id.tv_best_time, "field 'tvBestTime'", TextView.class);
        target.btFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'btFinish'", Button.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolbar.class);
    }

    @Override
    public void unbind() {
        PlankActivity target = this.target;
        // Clearing target first makes a second unbind throw; the four fields are then nulled so
        // the activity drops its view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvBestTime = null;
        target.btFinish = null;
        target.toolBar = null;
    }
}
