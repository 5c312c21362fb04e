/*
 * Binds a badge row's image and title views into its holder when constructed, and sets them back
 * to null on unbind, which may run only once per binding.
 */
package com.draratia.app.main.achieve.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.draratia.app.R;

import butterknife.internal.Utils;

public class BadgeListAdapter$ViewHolder_ViewBinding implements Unbinder {

    public BadgeListAdapter.ViewHolder target;

    public BadgeListAdapter$ViewHolder_ViewBinding(BadgeListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mIvBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mIvBadge'", ImageView.class);
        target.mTvBadgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_badge_title, "field 'mTvBadgeTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BadgeListAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding must be
        // unbound exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvBadge = null;
        target.mTvBadgeTitle = null;
    }
}
