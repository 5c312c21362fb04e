/*
 * Binds the "more" screen into a holder of its LinearLayout root, a recycler and a custom toolbar.
 * Both inflate overloads end in bind, which requires recycler_view and then tool_bar and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.alvaza.cmmagnify.view.CustomToolbar;

public final class MoreBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final CustomToolbar toolbar;

  public MoreBinding(LinearLayout rootView, RecyclerView recyclerView, CustomToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added with addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_material_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The lookup runs from this binding's own root, so the same id name used by other layouts
      // does not collide here.
      id = R.id.tool_bar;
      CustomToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after both children
      // were found.
      return new MoreBinding((LinearLayout) rootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
