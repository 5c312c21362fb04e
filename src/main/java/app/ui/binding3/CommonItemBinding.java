/*
 * Maps the icon-and-name item layout to typed fields. inflate inflates view_common_item
 * unattached, adds it to parent only on request, and passes the root to bind. bind finds the icon,
 * then the name, and throws on the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * Binds view_common_item (icon above a name) used by CommonItemView.
 */
public final class CommonItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView iconView;

  public final TextView nameView;

  public CommonItemBinding(LinearLayout rootView, ImageView iconView, TextView nameView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CommonItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with false gives the root the parent's layout params without adding
    // it yet.
    View root = inflater.inflate(R.layout.view_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommonItemBinding bind(View rootView) {
    int id;
    missingId: {
      // If the icon is missing, the name is never looked up, so the error names only the icon's
      // id.
      id = R.id.iv_item_icon;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new CommonItemBinding((LinearLayout) rootView, iconView, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
