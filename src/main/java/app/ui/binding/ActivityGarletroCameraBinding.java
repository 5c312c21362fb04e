package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;
import com.evvetec.garletro.view.VerticalSeekBar;

/**
 * A view binding for the activity_garletro_camera.xml layout file.
 */
public final class ActivityGarletroCameraBinding implements ViewBinding {

    /**
     * The camera screen root; it must be a RelativeLayout or bind throws ClassCastException.
     */
    public final RelativeLayout rootView;

    /**
     * A view with identifier {@code back}.
     */
    public final LinearLayout backArea;

    /**
     * A view with identifier {@code bright_down}.
     */
    public final ImageView brightDown;

    /**
     * A view with identifier {@code bright_up}.
     */
    public final ImageView brightUp;

    /**
     * A view with identifier {@code camera_big}.
     */
    public final ImageView cameraBig;

    /**
     * A view with identifier {@code camera_small}.
     */
    public final ImageView cameraSmall;

    /**
     * A view with identifier {@code open_light}.
     */
    public final ImageView openLight;

    /**
     * A view with identifier {@code pic_larger_image}.
     */
    public final ImageView picLargerImage;

    /**
     * A view with identifier {@code requestPermission}.
     */
    public final LinearLayout requestPermission;

    /**
     * A view with identifier {@code save_btn}.
     */
    public final ImageView saveButton;

    /**
     * A view with identifier {@code seekbar}.
     */
    public final VerticalSeekBar seekBar;

    /**
     * Second vertical seek bar, id seekbar2.
     */
    public final VerticalSeekBar seekBar2;

    /**
     * A view with identifier {@code viewFinder}.
     */
    public final PreviewView viewFinder;

    /**
     * changeCamera is checked during bind but not stored, so callers cannot reach it through this
     * binding.
     */
    public ActivityGarletroCameraBinding(RelativeLayout rootView, LinearLayout backArea,
            ImageView brightDown, ImageView brightUp, ImageView cameraBig,
            ImageView cameraSmall, Button changeCamera, ImageView openLight,
            ImageView picLargerImage, LinearLayout requestPermission,
            ImageView saveButton, VerticalSeekBar seekBar,
            VerticalSeekBar seekBar2, PreviewView viewFinder) {
        this.rootView = rootView;
        this.backArea = backArea;
        this.brightDown = brightDown;
        this.brightUp = brightUp;
        this.cameraBig = cameraBig;
        this.cameraSmall = cameraSmall;
        this.openLight = openLight;
        this.picLargerImage = picLargerImage;
        this.requestPermission = requestPermission;
        this.saveButton = saveButton;
        this.seekBar = seekBar;
        this.seekBar2 = seekBar2;
        this.viewFinder = viewFinder;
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
    public static ActivityGarletroCameraBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params until it is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file.
     * @param inflater The inflater to use to inflate the view.
     * @param parent The parent to which the inflated hierarchy should be attached.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent.
     * @return The corresponding binding for the layout file.
     */
    public static ActivityGarletroCameraBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added by hand so bind receives the layout root; true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_garletro_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to the corresponding {@link ActivityGarletroCameraBinding}.
     * @param rootView The root view of the view hierarchy associated with the returned binding.
     * @return The corresponding binding associated with the root view.
     */
    public static ActivityGarletroCameraBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // Each lookup sets id first; a null result breaks out and the error names that id.
        missingId: {
            id = R.id.back;
            LinearLayout backArea = rootView.findViewById(id);
            if (backArea == null) {
                break missingId;
            }

            id = R.id.bright_down;
            ImageView brightDown = rootView.findViewById(id);
            if (brightDown == null) {
                break missingId;
            }

            id = R.id.bright_up;
            ImageView brightUp = rootView.findViewById(id);
            if (brightUp == null) {
                break missingId;
            }

            id = R.id.camera_big;
            ImageView cameraBig = rootView.findViewById(id);
            if (cameraBig == null) {
                break missingId;
            }

            id = R.id.camera_small;
            ImageView cameraSmall = rootView.findViewById(id);
            if (cameraSmall == null) {
                break missingId;
            }

            // change_camera must exist even though the binding discards it, so removing it from
            // the layout breaks binding.
            id = R.id.change_camera;
            Button changeCamera = rootView.findViewById(id);
            if (changeCamera == null) {
                break missingId;
            }

            id = R.id.open_light;
            ImageView openLight = rootView.findViewById(id);
            if (openLight == null) {
                break missingId;
            }

            id = R.id.pic_larger_image;
            ImageView picLargerImage = rootView.findViewById(id);
            if (picLargerImage == null) {
                break missingId;
            }

            id = R.id.requestPermission;
            LinearLayout requestPermission = rootView.findViewById(id);
            if (requestPermission == null) {
                break missingId;
            }

            id = R.id.save_btn;
            ImageView saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.seekbar;
            VerticalSeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            // Both seek bars are required; either missing stops binding.
            id = R.id.seekbar2;
            VerticalSeekBar seekBar2 = rootView.findViewById(id);
            if (seekBar2 == null) {
                break missingId;
            }

            id = R.id.viewFinder;
            PreviewView viewFinder = rootView.findViewById(id);
            if (viewFinder == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded.
            return new ActivityGarletroCameraBinding((RelativeLayout) rootView, backArea, brightDown,
                    brightUp, cameraBig, cameraSmall, changeCamera, openLight, picLargerImage,
                    requestPermission, saveButton, seekBar, seekBar2, viewFinder);
        }
        // id holds the first id not found, reported by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
