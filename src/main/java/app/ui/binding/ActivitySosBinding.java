package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;

/**
 * A view binding for the activity_sos.xml layout file.
 */
public final class ActivitySosBinding implements ViewBinding {

    /**
     * SOS screen root; the cast in bind requires a ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    /**
     * A view with identifier {@code sos_back_area}.
     */
    public final LinearLayout sosBackArea;

    /**
     * A view with identifier {@code sos_close}.
     */
    public final TextView sosClose;

    /**
     * sosFrame and sosHeader are accepted but not stored, so only the back area and close button
     * are reachable.
     */
    public ActivitySosBinding(ConstraintLayout rootView, LinearLayout sosBackArea,
            TextView sosClose, NestedScrollView sosFrame, View sosHeader) {
        this.rootView = rootView;
        this.sosBackArea = sosBackArea;
        this.sosClose = sosClose;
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
    public static ActivitySosBinding inflate(LayoutInflater inflater) {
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
    public static ActivitySosBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added by hand; true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_sos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to the corresponding {@link ActivitySosBinding}.
     * @param rootView The root view of the view hierarchy associated with the returned binding.
     * @return The corresponding binding associated with the root view.
     */
    public static ActivitySosBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // A null lookup breaks out with id set to the view that was not found.
        missingId: {
            id = R.id.sos_back_area;
            LinearLayout sosBackArea = rootView.findViewById(id);
            if (sosBackArea == null) {
                break missingId;
            }

            id = R.id.sos_close;
            TextView sosClose = rootView.findViewById(id);
            if (sosClose == null) {
                break missingId;
            }

            // sos_frame and sos_header must exist though the binding discards them.
            id = R.id.sos_frame;
            NestedScrollView sosFrame = rootView.findViewById(id);
            if (sosFrame == null) {
                break missingId;
            }

            id = R.id.sos_header;
            View sosHeader = rootView.findViewById(id);
            if (sosHeader == null) {
                break missingId;
            }

            // Reached only when all four views were found.
            return new ActivitySosBinding((ConstraintLayout) rootView, sosBackArea, sosClose, sosFrame,
                    sosHeader);
        }
        // id names the first missing view in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
