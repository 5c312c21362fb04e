/*
 * Turns the inflated puzzle screen into typed fields. inflate inflates R.layout.activity_puzzle
 * unattached, adds it to parent only on request, and hands the root to bind. bind looks up the
 * required views in a fixed order and stops at the first one not found. The root must be a
 * FrameLayout, because bind casts it, and all fields are final once built.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;

/**
 * Binding for R.layout.activity_puzzle: top bar (back, edit, save), the canvas that holds the
 * puzzle view and is saved as the image, the function list, the panel container and the loading
 * overlay container.
 */
public final class ActivityPuzzleBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView imageBack;

  public final TextView btnCompile;

  public final TextView btnSave;

  public final FrameLayout canvasView;

  public final PuzzleView puzzleView;

  public final RecyclerView funcList;

  public final FrameLayout panelContainer;

  public final FrameLayout loadingContainer;

  public ActivityPuzzleBinding(FrameLayout rootView, ImageView imageBack, TextView btnCompile,
      TextView btnSave, FrameLayout canvasView, PuzzleView puzzleView, RecyclerView funcList,
      FrameLayout panelContainer, FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.btnCompile = btnCompile;
    this.btnSave = btnSave;
    this.canvasView = canvasView;
    this.puzzleView = puzzleView;
    this.funcList = funcList;
    this.panelContainer = panelContainer;
    this.loadingContainer = loadingContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityPuzzleBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes have nothing to apply to, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityPuzzleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false leaves the attach to the step below; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view throws with the name of the first id not found.
   */
  public static ActivityPuzzleBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block with id still set to the id just tried,
    // so only a complete set of views reaches the return.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }
      id = R.id.btn_compile;
      TextView btnCompile = rootView.findViewById(id);
      if (btnCompile == null) {
        break missingId;
      }
      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.canvasView;
      FrameLayout canvasView = rootView.findViewById(id);
      if (canvasView == null) {
        break missingId;
      }
      id = R.id.puzzleView;
      // findViewById returns the PuzzleView itself, so the layout must declare this id on a
      // PuzzleView or a subclass of it.
      PuzzleView puzzleView = rootView.findViewById(id);
      if (puzzleView == null) {
        break missingId;
      }
      id = R.id.funcList;
      RecyclerView funcList = rootView.findViewById(id);
      if (funcList == null) {
        break missingId;
      }
      id = R.id.panelContainer;
      FrameLayout panelContainer = rootView.findViewById(id);
      if (panelContainer == null) {
        break missingId;
      }
      id = R.id.loadingContainer;
      FrameLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }
      // This cast throws ClassCastException when the layout's root is not a FrameLayout.
      return new ActivityPuzzleBinding((FrameLayout) rootView, imageBack, btnCompile, btnSave,
          canvasView, puzzleView, funcList, panelContainer, loadingContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the id written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
