/*
 * Binds the crop panel layout into a holder with its root, the nested bottom bar binding and the
 * size list. bind throws a NullPointerException naming the first required id it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class CropBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final BottomBarBinding bottomBar;

  public final RecyclerView rvSize;

  public CropBinding(LinearLayout rootView, BottomBarBinding bottomBar, LinearLayout rootLayout,
      RecyclerView rvSize) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.rvSize = rvSize;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CropBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is added to parent only after inflation and before bind runs, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CropBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      BottomBarBinding bottomBarBinding = BottomBarBinding.bind(bottomBar);

      // A root that is not a LinearLayout fails here with ClassCastException, after the bottom bar
      // has already been bound.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_size;
      RecyclerView rvSize = rootView.findViewById(id);
      if (rvSize == null) {
        break missingId;
      }

      return new CropBinding(rootLayout, bottomBarBinding, rootLayout, rvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
