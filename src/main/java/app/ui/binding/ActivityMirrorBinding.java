package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;

/**
 * A view binding for the activity_mirror.xml layout file.
 */
public final class ActivityMirrorBinding implements ViewBinding {

    /**
     * Mirror screen root; must be a ConstraintLayout or the cast in bind fails.
     */
    public final ConstraintLayout rootView;

    /**
     * A view with identifier {@code mirror_back_area}.
     */
    public final LinearLayout mirrorBackArea;

    /**
     * A view with identifier {@code mirror_frame}.
     */
    public final ImageView mirrorFrame;

    /**
     * A view with identifier {@code mirror_preview}.
     */
    public final PreviewView mirrorPreview;

    /**
     * A view with identifier {@code mirror_shop}.
     */
    public final ImageView mirrorShop;

    /**
     * A view with identifier {@code requestPermission}.
     */
    public final LinearLayout requestPermission;

    /**
     * mirrorHeader is accepted but not stored.
     */
    public ActivityMirrorBinding(ConstraintLayout rootView, LinearLayout mirrorBackArea,
            ImageView mirrorFrame, View mirrorHeader, PreviewView mirrorPreview,
            ImageView mirrorShop, LinearLayout requestPermission) {
        this.rootView = rootView;
        this.mirrorBackArea = mirrorBackArea;
        this.mirrorFrame = mirrorFrame;
        this.mirrorPreview = mirrorPreview;
        this.mirrorShop = mirrorShop;
        this.requestPermission = requestPermission;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file.
     * @param inflater The inflater to use to inflate the view.
     * @return The corresponding binding for the layout file.
     */
    public static ActivityMirrorBinding inflate(LayoutInflater inflater) {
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
    public static ActivityMirrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added by hand; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_mirror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to the corresponding {@link ActivityMirrorBinding}.
     * @param rootView The root view of the view hierarchy associated with the returned binding.
     * @return The corresponding binding associated with the root view.
     */
    public static ActivityMirrorBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // Lookups run in layout order; the first null one ends binding with that id.
        missingId: {
            id = R.id.mirror_back_area;
            LinearLayout mirrorBackArea = rootView.findViewById(id);
            if (mirrorBackArea == null) {
                break missingId;
            }

            id = R.id.mirror_frame;
            ImageView mirrorFrame = rootView.findViewById(id);
            if (mirrorFrame == null) {
                break missingId;
            }

            // mirror_header is required even though the binding does not keep it.
            id = R.id.mirror_header;
            View mirrorHeader = rootView.findViewById(id);
            if (mirrorHeader == null) {
                break missingId;
            }

            id = R.id.mirror_preview;
            PreviewView mirrorPreview = rootView.findViewById(id);
            if (mirrorPreview == null) {
                break missingId;
            }

            id = R.id.mirror_shop;
            ImageView mirrorShop = rootView.findViewById(id);
            if (mirrorShop == null) {
                break missingId;
            }

            id = R.id.requestPermission;
            LinearLayout requestPermission = rootView.findViewById(id);
            if (requestPermission == null) {
                break missingId;
            }

            // Reached only when all six views were found.
            return new ActivityMirrorBinding((ConstraintLayout) rootView, mirrorBackArea, mirrorFrame,
                    mirrorHeader, mirrorPreview, mirrorShop, requestPermission);
        }
        // id names the first missing view in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
