/*
 * Binds the adjust panel's views into one holder of typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required id under that root, stops at the first id it
 * cannot find and throws, and otherwise builds the holder. The holder exposes the brightness,
 * contrast and saturation seek bars and item views, plus a nested binding for the bottom bar.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.bramerel.app.main.image.CommonItemView;

public final class AdjustBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final BottomBarBinding bottomBar;

  public final SeekBar sbBrightness;

  public final SeekBar sbContrast;

  public final SeekBar sbSaturation;

  public final CommonItemView viewBrightness;

  public final CommonItemView viewContrast;

  public final CommonItemView viewSaturation;

  public AdjustBinding(LinearLayout rootView, BottomBarBinding bottomBar, LinearLayout rootLayout,
      SeekBar sbBrightness, SeekBar sbContrast, SeekBar sbSaturation,
      CommonItemView viewBrightness, CommonItemView viewContrast, CommonItemView viewRestore,
      CommonItemView viewSaturation) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.sbBrightness = sbBrightness;
    this.sbContrast = sbContrast;
    this.sbSaturation = sbSaturation;
    this.viewBrightness = viewBrightness;
    this.viewContrast = viewContrast;
    this.viewSaturation = viewSaturation;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdjustBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the layout take its layout params from parent
    // without being added to it. The view is then added by hand only when asked, so parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdjustBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // The bottom bar subtree is bound by its own binding class, so anything that class requires
      // must also be present, or its failure propagates out of this call.
      BottomBarBinding bottomBarBinding = BottomBarBinding.bind(bottomBar);

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException before any
      // seek bar is looked up.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.sb_brightness;
      SeekBar sbBrightness = rootView.findViewById(id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.sb_contrast;
      SeekBar sbContrast = rootView.findViewById(id);
      if (sbContrast == null) {
        break missingId;
      }

      id = R.id.sb_saturation;
      SeekBar sbSaturation = rootView.findViewById(id);
      if (sbSaturation == null) {
        break missingId;
      }

      id = R.id.view_brightness;
      CommonItemView viewBrightness = rootView.findViewById(id);
      if (viewBrightness == null) {
        break missingId;
      }

      id = R.id.view_contrast;
      CommonItemView viewContrast = rootView.findViewById(id);
      if (viewContrast == null) {
        break missingId;
      }

      id = R.id.view_restore;
      CommonItemView viewRestore = rootView.findViewById(id);
      if (viewRestore == null) {
        break missingId;
      }

      id = R.id.view_saturation;
      CommonItemView viewSaturation = rootView.findViewById(id);
      if (viewSaturation == null) {
        break missingId;
      }

      return new AdjustBinding(rootLayout, bottomBarBinding, rootLayout, sbBrightness,
          sbContrast, sbSaturation, viewBrightness, viewContrast, viewRestore, viewSaturation);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
