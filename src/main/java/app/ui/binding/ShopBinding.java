/*
 * Inflates layout_shop and binds its back area, header text and RecyclerView under a
 * ConstraintLayout root. bind checks four child IDs in turn before constructing the object.
 * shop_header is required by bind, but the constructor does not keep it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;

public final class ShopBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout shopBackArea;

  public final TextView shopHeaderText;

  public final RecyclerView shopRv;

  public ShopBinding(ConstraintLayout rootView, LinearLayout shopBackArea,
      View shopHeader, TextView shopHeaderText, RecyclerView shopRv) {
    this.rootView = rootView;
    this.shopBackArea = shopBackArea;
    this.shopHeaderText = shopHeaderText;
    this.shopRv = shopRv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShopBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; attaching happens only through the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShopBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A null lookup leaves id at the failed ID and jumps past the return to the error path.
    missingId: {
      id = R.id.shop_back_area;
      LinearLayout shopBackArea = rootView.findViewById(id);
      if (shopBackArea == null) {
        break missingId;
      }

      id = R.id.shop_header;
      View shopHeader = rootView.findViewById(id);
      if (shopHeader == null) {
        break missingId;
      }

      id = R.id.shop_header_text;
      TextView shopHeaderText = rootView.findViewById(id);
      if (shopHeaderText == null) {
        break missingId;
      }

      id = R.id.shop_rv;
      RecyclerView shopRv = rootView.findViewById(id);
      if (shopRv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ShopBinding((ConstraintLayout) rootView, shopBackArea, shopHeader, shopHeaderText,
          shopRv);
    }
    // Reached only after a break, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
