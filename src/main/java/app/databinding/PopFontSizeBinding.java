/*
 * View binding for the font-size popup layout: inflate builds the view tree, and bind looks up
 * each required child by id and exposes the popup's views as final fields. bind stops at the first
 * view it cannot find and throws with that view's resource name, so a layout missing any required
 * id fails at bind time rather than later on use. The root view must be a ConstraintLayout, since
 * it also serves as the container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

public final class PopFontSizeBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    public final ConstraintLayout container;

    public final LinearLayout linText;

    public final SeekBar progressBar;

    public final TextView tvBtn;

    public final TextView tvPopBig;

    public final TextView tvPopMid;

    public final TextView tvPopSmall;

    public PopFontSizeBinding(
        ConstraintLayout rootView,
        ConstraintLayout container,
        LinearLayout linText,
        SeekBar progressBar,
        RelativeLayout relBig,
        RelativeLayout relMid,
        RelativeLayout relSmall,
        TextView tvBtn,
        TextView tvPopBig,
        TextView tvPopMid,
        TextView tvPopSmall
    ) {
        this.rootView = rootView;
        this.container = container;
        this.linText = linText;
        this.progressBar = progressBar;
        this.tvBtn = tvBtn;
        this.tvPopBig = tvPopBig;
        this.tvPopMid = tvPopMid;
        this.tvPopSmall = tvPopSmall;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PopFontSizeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and adds the view by hand, so bind always receives the
        // layout's own root rather than the parent. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.pop_font_size_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopFontSizeBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // Each step sets id before its lookup, and any null result breaks out of this block to the
        // throw below. The reported id is therefore the first absent view in this order: with
        // lin_text present and progress_bar missing, the message names progress_bar.
        missingId: {
            // Casting the root first means a root that is not a ConstraintLayout throws
            // ClassCastException before any lookup runs.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.lin_text;
            LinearLayout linText = rootView.findViewById(id);
            if (linText == null) {
                break missingId;
            }

            // This id comes from the cm.lib resource class, not the app's R, so the layout must
            // use that library's id.
            id = cm.lib.R.id.progress_bar;
            SeekBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // rel_big, rel_mid and rel_small must each exist, or bind throws naming the missing
            // one.
            id = R.id.rel_big;
            RelativeLayout relBig = rootView.findViewById(id);
            if (relBig == null) {
                break missingId;
            }

            id = R.id.rel_mid;
            RelativeLayout relMid = rootView.findViewById(id);
            if (relMid == null) {
                break missingId;
            }

            id = R.id.rel_small;
            RelativeLayout relSmall = rootView.findViewById(id);
            if (relSmall == null) {
                break missingId;
            }

            id = R.id.tv_btn;
            TextView tvBtn = rootView.findViewById(id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_pop_big;
            TextView tvPopBig = rootView.findViewById(id);
            if (tvPopBig == null) {
                break missingId;
            }

            id = R.id.tv_pop_mid;
            TextView tvPopMid = rootView.findViewById(id);
            if (tvPopMid == null) {
                break missingId;
            }

            id = R.id.tv_pop_small;
            TextView tvPopSmall = rootView.findViewById(id);
            if (tvPopSmall == null) {
                break missingId;
            }

            // rootView goes in twice: once as the root and once as container.
            return new PopFontSizeBinding((ConstraintLayout) rootView, container, linText, progressBar,
                    relBig, relMid, relSmall, tvBtn, tvPopBig, tvPopMid, tvPopSmall);
        }
        // getResources().getResourceName turns the numeric id into its package:type/name form, so
        // the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
