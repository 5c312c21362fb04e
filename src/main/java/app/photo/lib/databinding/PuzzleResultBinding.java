/*
 * Inflates the result layout and collects its eight named child views into final fields, so the
 * result pages reach them without id lookups. inflate always inflates unattached and adds the root
 * itself when asked; bind checks the ids in field order and fails on the first one missing.
 */
package app.photo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * Binding for R.layout.puzzle_result, the layout of both result pages after a save
 * (PuzzleResultPhotoEditeActivity, PuzzleResultActivity): back and home buttons, the preview, the
 * watermark panel with its image, the save button, the "show photos" link and the placeholder
 * (message) text.
 */
public final class PuzzleResultBinding implements ViewBinding {
  public final View rootView;

  public final ImageView imageBack;

  public final ImageView imageHome;

  public final ImageView imageView;

  public final FrameLayout flWatermark;

  public final ImageView imageWatermark;

  public final TextView btnSave;

  public final TextView showPhotoView;

  public final TextView placeholderView;

  /**
   * Does no null checks; bind calls it only after every lookup has succeeded.
   */
  public PuzzleResultBinding(View rootView, ImageView imageBack, ImageView imageHome,
      ImageView imageView, FrameLayout flWatermark, ImageView imageWatermark, TextView btnSave,
      TextView showPhotoView, TextView placeholderView) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageHome = imageHome;
    this.imageView = imageView;
    this.flWatermark = flWatermark;
    this.imageWatermark = imageWatermark;
    this.btnSave = btnSave;
    this.showPhotoView = showPhotoView;
    this.placeholderView = placeholderView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PuzzleResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuzzleResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding the root by hand keeps the parent's layout params, while bind still
    // gets the inflated root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.puzzle_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view throws with the name of the first id not found.
   */
  public static PuzzleResultBinding bind(View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }
      id = R.id.imageHome;
      ImageView imageHome = rootView.findViewById(id);
      if (imageHome == null) {
        break missingId;
      }
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.flWatermark;
      FrameLayout flWatermark = rootView.findViewById(id);
      if (flWatermark == null) {
        break missingId;
      }
      id = R.id.imageWatermark;
      ImageView imageWatermark = rootView.findViewById(id);
      if (imageWatermark == null) {
        break missingId;
      }
      // Example: if btn_save is absent, the five earlier lookups succeed, id is R.id.btn_save at
      // the break, and the message ends with that id's resource name.
      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.show_photo_view;
      TextView showPhotoView = rootView.findViewById(id);
      if (showPhotoView == null) {
        break missingId;
      }
      id = R.id.placeholder_view;
      TextView placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }
      return new PuzzleResultBinding(rootView, imageBack, imageHome, imageView, flWatermark,
          imageWatermark, btnSave, showPhotoView, placeholderView);
    }
    // getResourceName gives the full name, package, type and entry, such as one ending in
    // id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
