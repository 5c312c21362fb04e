/*
 * Binds item_puzzle_random: a FrameLayout root that must contain an ImageView with id puzzle. bind
 * checks that child exists and throws a NullPointerException naming puzzle if not. The binding
 * object holds only the root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemPuzzleRandomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Stores the root that bind resolved.
   */
  public ItemPuzzleRandomBinding(@NonNull FrameLayout rootView, @NonNull ImageView puzzle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleRandomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_puzzle_random, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleRandomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    // The lookup confirms the expected child is in the tree before a binding is returned; a view
    // of another type under puzzle throws ClassCastException instead.
    missingId: {
      id = R.id.puzzle;
      ImageView puzzle = rootView.findViewById(id);
      if (puzzle == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout top view.
      return new ItemPuzzleRandomBinding((FrameLayout) rootView, puzzle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
