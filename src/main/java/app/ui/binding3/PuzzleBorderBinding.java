/*
 * Binds the puzzle border panel: its close and finish images and three CustomStyleSeekBar controls
 * for the corner, inner border and outer border. inflate builds the tree and passes its root to
 * bind. bind requires those five ids in order, throws a NullPointerException naming the first
 * absent one, and otherwise casts the root to LinearLayout and builds the holder.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.bramerel.app.view.CustomStyleSeekBar;

public final class PuzzleBorderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imageClose;

  public final ImageView imageFinish;

  public final CustomStyleSeekBar seekBarCorner;

  public final CustomStyleSeekBar seekBarInnerBorder;

  public final CustomStyleSeekBar seekBarOuterBorder;

  public PuzzleBorderBinding(LinearLayout rootView, ImageView imageClose, ImageView imageFinish,
      CustomStyleSeekBar seekBarCorner, CustomStyleSeekBar seekBarInnerBorder,
      CustomStyleSeekBar seekBarOuterBorder) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imageFinish = imageFinish;
    this.seekBarCorner = seekBarCorner;
    this.seekBarInnerBorder = seekBarInnerBorder;
    this.seekBarOuterBorder = seekBarOuterBorder;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PuzzleBorderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Only the three-argument inflate exists here, so callers always choose the parent and whether
    // to attach; a null parent with attach true throws at addView.
    View root = inflater.inflate(R.layout.puzzle_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PuzzleBorderBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.image_close;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_finish;
      ImageView imageFinish = rootView.findViewById(id);
      if (imageFinish == null) {
        break missingId;
      }

      // Each seek bar lookup is cast unchecked to CustomStyleSeekBar, so a plain SeekBar under
      // these ids throws ClassCastException rather than being reported as missing.
      id = R.id.seekBar_corner;
      CustomStyleSeekBar seekBarCorner = rootView.findViewById(id);
      if (seekBarCorner == null) {
        break missingId;
      }

      id = R.id.seekBar_inner_border;
      CustomStyleSeekBar seekBarInnerBorder = rootView.findViewById(id);
      if (seekBarInnerBorder == null) {
        break missingId;
      }

      id = R.id.seekBar_outer_border;
      CustomStyleSeekBar seekBarOuterBorder = rootView.findViewById(id);
      if (seekBarOuterBorder == null) {
        break missingId;
      }

      // The root cast comes last, so a missing seek bar is reported before a root of the wrong
      // type.
      return new PuzzleBorderBinding((LinearLayout) rootView, imageClose, imageFinish,
          seekBarCorner, seekBarInnerBorder, seekBarOuterBorder);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
