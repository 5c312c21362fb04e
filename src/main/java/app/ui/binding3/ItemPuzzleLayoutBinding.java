/*
 * Binds item_puzzle_layout: a FrameLayout root wrapping a SquarePuzzleView with id puzzle. inflate
 * builds the tree and bind resolves that one child, throwing a NullPointerException naming puzzle
 * when it is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huantansheng.easyphotos.models.puzzle.SquarePuzzleView;
import com.bramerel.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemPuzzleLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The view under puzzle must be a SquarePuzzleView or subclass, because the lookup result is
   * cast to this type.
   */
  @NonNull
  public final SquarePuzzleView puzzle;

  public ItemPuzzleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SquarePuzzleView puzzle) {
    this.rootView = rootView;
    this.puzzle = puzzle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_puzzle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The id puzzle also appears in the random-item binding with a different type; findViewById
      // searches only this tree, so each layout resolves its own view.
      id = R.id.puzzle;
      SquarePuzzleView puzzle = rootView.findViewById(id);
      if (puzzle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemPuzzleLayoutBinding((FrameLayout) rootView, puzzle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
