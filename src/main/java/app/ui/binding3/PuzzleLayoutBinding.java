/*
 * Binds the puzzle layout picker: a close image, a finish image and a recycler of layouts under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind requires the three
 * ids in order and throws a NullPointerException naming the first one absent, so a holder is only
 * ever built with all of its views found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class PuzzleLayoutBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imageClose;

  public final ImageView imageFinish;

  public final RecyclerView recyclerLayout;

  public PuzzleLayoutBinding(LinearLayout rootView, ImageView imageClose, ImageView imageFinish,
      RecyclerView recyclerLayout) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imageFinish = imageFinish;
    this.recyclerLayout = recyclerLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PuzzleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; parent
    // must be non-null if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.puzzle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PuzzleLayoutBinding bind(View rootView) {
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

      // findViewById returns the first view with this id in a depth-first search from the root,
      // and casts it unchecked to RecyclerView.
      id = R.id.recycler_layout;
      RecyclerView recyclerLayout = rootView.findViewById(id);
      if (recyclerLayout == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing id is reported
      // before a root that is not a LinearLayout.
      return new PuzzleLayoutBinding((LinearLayout) rootView, imageClose, imageFinish,
          recyclerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
