/*
 * Binds view_rotate: a LinearLayout root with an included bottom bar, a rotation SeekBar and four
 * CommonItemView children under view_flip_h, view_flip_v, view_restore and view_rotate_right. bind
 * wraps the include with BottomBarBinding.bind, then finds the seek bar and the four item views in
 * that order. The first id not found ends bind with a NullPointerException naming its resource.
 * The binding's fields hold the root, the nested bottom-bar binding and the seek bar.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bramerel.app.R;
import com.bramerel.app.main.image.CommonItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewRotateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the bottom_bar include; its children are checked by BottomBarBinding.bind.
   */
  @NonNull
  public final BottomBarBinding bottomBar;

  /**
   * SeekBar under seekBar_rotate; the mixed-case id must match the layout exactly.
   */
  @NonNull
  public final SeekBar seekBarRotate;

  public ViewRotateBinding(@NonNull LinearLayout rootView, @NonNull BottomBarBinding bottomBar,
      @NonNull LinearLayout linearLayout, @NonNull SeekBar seekBarRotate,
      @NonNull CommonItemView viewFlipH, @NonNull CommonItemView viewFlipV,
      @NonNull CommonItemView viewRestore, @NonNull CommonItemView viewRotateRight) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.seekBarRotate = seekBarRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rotate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRotateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // Wrapped before the later lookups, so any failure inside the include surfaces before
      // seekBar_rotate is checked.
      BottomBarBinding bottomBarBinding = BottomBarBinding.bind(bottomBar);

      // A root of another type throws ClassCastException here, before any later child is looked
      // up.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.seekBar_rotate;
      SeekBar seekBarRotate = rootView.findViewById(id);
      if (seekBarRotate == null) {
        break missingId;
      }

      // The four item views are typed CommonItemView; a view of another class under these ids
      // throws ClassCastException rather than the missing-view exception.
      id = R.id.view_flip_h;
      CommonItemView viewFlipH = rootView.findViewById(id);
      if (viewFlipH == null) {
        break missingId;
      }

      id = R.id.view_flip_v;
      CommonItemView viewFlipV = rootView.findViewById(id);
      if (viewFlipV == null) {
        break missingId;
      }

      id = R.id.view_restore;
      CommonItemView viewRestore = rootView.findViewById(id);
      if (viewRestore == null) {
        break missingId;
      }

      // Looked up last; e.g. if view_flip_h resolves but view_flip_v does not, id stays
      // R.id.view_flip_v and the later ids are never checked.
      id = R.id.view_rotate_right;
      CommonItemView viewRotateRight = rootView.findViewById(id);
      if (viewRotateRight == null) {
        break missingId;
      }

      return new ViewRotateBinding((LinearLayout) rootView, bottomBarBinding, linearLayout,
          seekBarRotate, viewFlipH, viewFlipV, viewRestore, viewRotateRight);
    }
    // Reached only by a break; the resource name gives the id of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
