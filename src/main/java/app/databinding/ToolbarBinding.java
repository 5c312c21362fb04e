/*
 * View binding for the shared toolbar layout: inflate builds it and bind looks up the back and
 * right icons and the three text views by id, exposing them as final fields. A missing view makes
 * bind throw naming the first id it could not find. The ids come from two resource classes: the
 * imported cm.lib R and the app's own R.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cm.lib.R;

public final class ToolbarBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivRight;

    public final TextView tvCenterTitle;

    public final TextView tvLeftTitle;

    public final TextView tvRight;

    public ToolbarBinding(
        ConstraintLayout rootView,
        ImageView ivBack,
        ImageView ivRight,
        TextView tvCenterTitle,
        TextView tvLeftTitle,
        TextView tvRight
    ) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.tvCenterTitle = tvCenterTitle;
        this.tvLeftTitle = tvLeftTitle;
        this.tvRight = tvRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout comes from the app's R, while some ids below come from cm.lib.R, so the
        // layout must carry both sets of ids.
        View root = inflater.inflate(com.alvaza.cmmagnify.R.layout.include_toolbar, parent, false);
        if (attachToParent) {
            // Attached by hand after inflating unattached; parent must be non-null when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // Lookups run in field order; the first null breaks out to the throw below with id still
        // holding the missing view's id.
        missingId: {
            // iv_back and tv_right resolve through the imported cm.lib R, and the other three
            // through com.alvaza.cmmagnify.R.
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = com.alvaza.cmmagnify.R.id.iv_right;
            ImageView ivRight = rootView.findViewById(id);
            if (ivRight == null) {
                break missingId;
            }

            id = com.alvaza.cmmagnify.R.id.tv_center_title;
            TextView tvCenterTitle = rootView.findViewById(id);
            if (tvCenterTitle == null) {
                break missingId;
            }

            id = com.alvaza.cmmagnify.R.id.tv_left_title;
            TextView tvLeftTitle = rootView.findViewById(id);
            if (tvLeftTitle == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            // The root cast runs only after every lookup has succeeded, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view error.
            return new ToolbarBinding((ConstraintLayout) rootView, ivBack, ivRight, tvCenterTitle,
                    tvLeftTitle, tvRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
