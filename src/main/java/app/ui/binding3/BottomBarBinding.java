package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * Binds the bottom bar included (id bottom_bar) by the editor panels: give-up button, title and
 * apply button. saveButton is the apply button.
 */
public final class BottomBarBinding implements ViewBinding {
  public final View rootView;

  public final FrameLayout flGiveUp;

  public final FrameLayout flApply;

  public final TextView title;

  public final View saveButton;

  public BottomBarBinding(View rootView, FrameLayout flGiveUp, FrameLayout flApply, TextView title) {
    this.rootView = rootView;
    this.flGiveUp = flGiveUp;
    this.flApply = flApply;
    this.title = title;
    this.saveButton = flApply;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static BottomBarBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fl_give_up;
      FrameLayout flGiveUp = rootView.findViewById(id);
      if (flGiveUp == null) {
        break missingId;
      }

      id = R.id.fl_apply;
      FrameLayout flApply = rootView.findViewById(id);
      if (flApply == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new BottomBarBinding(rootView, flGiveUp, flApply, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
