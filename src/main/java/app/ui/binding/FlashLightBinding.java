/*
 * Inflates layout_flash_light and keeps typed references to its root ConstraintLayout and four of
 * its child views. Both inflate overloads inflate without attaching, add the view to parent
 * themselves when asked, and then pass it to bind. bind verifies seven child IDs in order before
 * building the object. flash_back_arrow, flash_header_bg and flash_status are required by bind and
 * passed to the constructor, but none of them is kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;
import com.model.base.view.StatusBarView;

public final class FlashLightBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RelativeLayout flashAdContainer;

  public final LinearLayout flashBackArea;

  public final ImageView flashBg;

  public final ImageView flashButton;

  public FlashLightBinding(ConstraintLayout rootView,
      RelativeLayout flashAdContainer, LinearLayout flashBackArea,
      ImageView flashBackArrow, ImageView flashBg, ImageView flashButton,
      View flashHeaderBg, StatusBarView flashStatus) {
    this.rootView = rootView;
    this.flashAdContainer = flashAdContainer;
    this.flashBackArea = flashBackArea;
    this.flashBg = flashBg;
    this.flashButton = flashButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout gets no layout parameters from a parent and is
   * never added to one.
   */
  public static FlashLightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FlashLightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater uses parent only for layout parameters; the explicit
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.layout_flash_light, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FlashLightBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each found view falls through to the next lookup; a null result breaks out of this block
    // with id still holding the ID that failed.
    missingId: {
      id = R.id.flash_ad_container;
      RelativeLayout flashAdContainer = rootView.findViewById(id);
      if (flashAdContainer == null) {
        break missingId;
      }

      id = R.id.flash_back_area;
      LinearLayout flashBackArea = rootView.findViewById(id);
      if (flashBackArea == null) {
        break missingId;
      }

      id = R.id.flash_back_arrow;
      ImageView flashBackArrow = rootView.findViewById(id);
      if (flashBackArrow == null) {
        break missingId;
      }

      id = R.id.flash_bg;
      ImageView flashBg = rootView.findViewById(id);
      if (flashBg == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = rootView.findViewById(id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.flash_header_bg;
      View flashHeaderBg = rootView.findViewById(id);
      if (flashHeaderBg == null) {
        break missingId;
      }

      id = R.id.flash_status;
      StatusBarView flashStatus = rootView.findViewById(id);
      if (flashStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FlashLightBinding((ConstraintLayout) rootView, flashAdContainer, flashBackArea,
          flashBackArrow, flashBg, flashButton, flashHeaderBg, flashStatus);
    }
    // Turns the failed numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
