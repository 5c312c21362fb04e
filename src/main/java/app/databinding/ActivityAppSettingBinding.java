/*
 * Binds the app settings layout, whose ConstraintLayout root must contain a FrameLayout with ID
 * fl_container; inflate forwards to bind, which returns the binding or throws when that container
 * is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cm.lib.R;

public final class ActivityAppSettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ActivityAppSettingBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
    }

    public static ActivityAppSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot stays false during inflation; the view is added to viewGroup afterwards only
     * when attachToParent is true, which needs a non-null viewGroup.
     */
    public static ActivityAppSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(com.alvaza.cmmagnify.R.layout.activity_app_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * With a single required view, the ID goes straight into the error message instead of being
     * tracked in a variable.
     */
    public static ActivityAppSettingBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_container);
        if (frameLayout != null) {
            return new ActivityAppSettingBinding((ConstraintLayout) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fl_container)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
