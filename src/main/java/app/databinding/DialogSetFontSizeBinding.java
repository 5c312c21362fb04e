/*
 * Binds the font size dialog layout, a ConstraintLayout root containing one SetFontSizeView with
 * ID set_font_view, exposed as setFontView. Inflate delegates to bind, so every binding returned
 * holds that view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;
import com.alvaza.cmmagnify.view.SetFontSizeView;

public final class DialogSetFontSizeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SetFontSizeView setFontView;

    public DialogSetFontSizeBinding(ConstraintLayout constraintLayout, SetFontSizeView setFontSizeView) {
        this.rootView = constraintLayout;
        this.setFontView = setFontSizeView;
    }

    public static DialogSetFontSizeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation; the explicit addView runs
     * only when attachToParent is true.
     */
    public static DialogSetFontSizeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_set_font_size, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * A missing set_font_view ends in a NullPointerException whose message carries that ID's
     * resource name; a root that is not a ConstraintLayout fails at the cast instead.
     */
    public static DialogSetFontSizeBinding bind(View view) {
        SetFontSizeView setFontSizeView = (SetFontSizeView) view.findViewById(R.id.set_font_view);
        if (setFontSizeView != null) {
            return new DialogSetFontSizeBinding((ConstraintLayout) view, setFontSizeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.set_font_view)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
