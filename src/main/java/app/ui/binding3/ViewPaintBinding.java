/*
 * Binds view_paint: a LinearLayout root with an included bottom bar, a RecyclerView under rv_color
 * and a SeekBar under sb_paint_width. bind wraps the bottom_bar include with
 * BottomBarBinding.bind, which checks that subtree, then looks up the list and the seek bar. The
 * first missing id ends bind with a NullPointerException naming that resource.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class ViewPaintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the bottom_bar include, built from the view found under that id.
   */
  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final RecyclerView rvColor;

  /**
   * SeekBar under sb_paint_width; its range and listener are set by the caller.
   */
  @NonNull
  public final SeekBar sbPaintWidth;

  public ViewPaintBinding(@NonNull LinearLayout rootView, @NonNull BottomBarBinding bottomBar,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView rvColor,
      @NonNull SeekBar sbPaintWidth) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.rvColor = rvColor;
    this.sbPaintWidth = sbPaintWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaintBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // The include is wrapped before the remaining lookups, so anything BottomBarBinding.bind
      // throws comes before rv_color is checked.
      BottomBarBinding bottomBarBinding = BottomBarBinding.bind(bottomBar);

      // A root of another type throws ClassCastException here, before rv_color or sb_paint_width
      // is looked up.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.rv_color;
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      // Checked last; with both rv_color and sb_paint_width missing, the message names rv_color.
      id = R.id.sb_paint_width;
      SeekBar sbPaintWidth = rootView.findViewById(id);
      if (sbPaintWidth == null) {
        break missingId;
      }

      return new ViewPaintBinding((LinearLayout) rootView, bottomBarBinding, linearLayout, rvColor,
          sbPaintWidth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
