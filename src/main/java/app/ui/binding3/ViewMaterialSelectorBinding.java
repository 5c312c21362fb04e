/*
 * Binds view_material_selector: a LinearLayout root with two RecyclerViews, rvMaterial and
 * rvTitle, and a TextView tvRandom. inflate builds the tree and bind resolves the three children
 * by id in that order. A missing one stops bind with a NullPointerException naming its resource.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class ViewMaterialSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Both lists are plain RecyclerViews, so any layout manager or adapter setup is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView rvMaterial;

  @NonNull
  public final RecyclerView rvTitle;

  @NonNull
  public final TextView tvRandom;

  public ViewMaterialSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMaterial, @NonNull RecyclerView rvTitle, @NonNull TextView tvRandom) {
    this.rootView = rootView;
    this.rvMaterial = rvMaterial;
    this.rvTitle = rvTitle;
    this.tvRandom = tvRandom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root is added to parent only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_material_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialSelectorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    // The lookup order, rvMaterial, rvTitle, tvRandom, decides which id is reported when several
    // are missing.
    missingId: {
      id = R.id.rvMaterial;
      RecyclerView rvMaterial = rootView.findViewById(id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.rvTitle;
      RecyclerView rvTitle = rootView.findViewById(id);
      if (rvTitle == null) {
        break missingId;
      }

      id = R.id.tvRandom;
      TextView tvRandom = rootView.findViewById(id);
      if (tvRandom == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewMaterialSelectorBinding((LinearLayout) rootView, rvMaterial, rvTitle,
          tvRandom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
