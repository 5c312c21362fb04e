package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;

/**
 * Binding with no inflate method; callers must supply an already inflated view whose root is a
 * ConstraintLayout.
 */
public final class GarletroBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView garletroStart;

  public GarletroBinding(ConstraintLayout rootView,
      AppCompatImageView garletroStart,
      AppCompatImageView garletroStartBg,
      ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.garletroStart = garletroStart;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first of garletro_start or garletro_start_bg that is
   * absent.
   */
  public static GarletroBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.garletro_start;
      AppCompatImageView garletroStart = rootView.findViewById(id);
      if (garletroStart == null) {
        break missingId;
      }

      id = R.id.garletro_start_bg;
      AppCompatImageView garletroStartBg = rootView.findViewById(id);
      if (garletroStartBg == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Both the root and rootLayout are the same view passed in; garletroStartBg and rootLayout
      // are only checked and then dropped by the constructor.
      return new GarletroBinding((ConstraintLayout) rootView, garletroStart, garletroStartBg,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
