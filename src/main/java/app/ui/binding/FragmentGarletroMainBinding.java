package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;
import com.evvetec.garletro.view.MagnifyingStyleLayout;

/**
 * A view binding for the fragment_garletro_main.xml layout file.
 */
public final class FragmentGarletroMainBinding implements ViewBinding {

    /**
     * Main garletro fragment root; must be a RelativeLayout for the cast in bind.
     */
    public final RelativeLayout rootView;

    /**
     * A view with identifier {@code garletro_ad_container}.
     */
    public final RelativeLayout garletroAdContainer;

    /**
     * A view with identifier {@code include_garletro_top}.
     */
    public final GarletroBinding includeGarletroTop;

    /**
     * A view with identifier {@code magnifying_style}.
     */
    public final MagnifyingStyleLayout magnifyingStyle;

    public FragmentGarletroMainBinding(RelativeLayout rootView,
            RelativeLayout garletroAdContainer, GarletroBinding includeGarletroTop,
            MagnifyingStyleLayout magnifyingStyle) {
        this.rootView = rootView;
        this.garletroAdContainer = garletroAdContainer;
        this.includeGarletroTop = includeGarletroTop;
        this.magnifyingStyle = magnifyingStyle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file.
     * @param inflater The inflater to use to inflate the view.
     * @return The corresponding binding for the layout file.
     */
    public static FragmentGarletroMainBinding inflate(LayoutInflater inflater) {
        // No parent, so the root has no parent layout params until attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file.
     * @param inflater The inflater to use to inflate the view.
     * @param parent The parent to which the inflated hierarchy should be attached.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent.
     * @return The corresponding binding for the layout file.
     */
    public static FragmentGarletroMainBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand; true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_garletro_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to the corresponding {@link FragmentGarletroMainBinding}.
     * @param rootView The root view of the view hierarchy associated with the returned binding.
     * @return The corresponding binding associated with the root view.
     */
    public static FragmentGarletroMainBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // Lookups stop at the first missing view and report its id.
        missingId: {
            id = R.id.garletro_ad_container;
            RelativeLayout garletroAdContainer = rootView.findViewById(id);
            if (garletroAdContainer == null) {
                break missingId;
            }

            // The include tag's id replaces the included layout's root id, so the lookup uses the
            // include id.
            id = R.id.include_garletro_top;
            View includeGarletroTop = rootView.findViewById(id);
            if (includeGarletroTop == null) {
                break missingId;
            }
            // Nested binding throws its own missing-view error naming the inner id, not this one.
            GarletroBinding binding_includeGarletroTop = GarletroBinding.bind(includeGarletroTop);

            id = R.id.magnifying_style;
            MagnifyingStyleLayout magnifyingStyle = rootView.findViewById(id);
            if (magnifyingStyle == null) {
                break missingId;
            }

            // Reached only when the ad container, the include and the style layout were all found.
            return new FragmentGarletroMainBinding((RelativeLayout) rootView, garletroAdContainer,
                    binding_includeGarletroTop, magnifyingStyle);
        }
        // id names the first missing view in this layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
