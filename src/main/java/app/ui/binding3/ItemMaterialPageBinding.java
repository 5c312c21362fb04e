/*
 * Binds item_material_page: a FrameLayout root holding a content image and two marker images under
 * iv_newest and iv_vip. inflate builds the tree and bind resolves the three ImageViews in a fixed
 * order. A missing one ends bind with a NullPointerException naming its resource, and success
 * yields a binding over the root and all three.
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

public final class ItemMaterialPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageContent;

  /**
   * ImageView under iv_newest; the field name is camel case but the lookup uses the snake_case id.
   */
  @NonNull
  public final ImageView ivNewest;

  /**
   * ImageView under iv_vip, found by bind after the other two.
   */
  @NonNull
  public final ImageView ivVip;

  public ItemMaterialPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageContent,
      @NonNull ImageView ivNewest, @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.ivNewest = ivNewest;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_material_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialPageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    // Order is imageContent, iv_newest, iv_vip; e.g. if imageContent is present and iv_newest
    // absent, the message names iv_newest even if iv_vip is absent too.
    missingId: {
      id = R.id.imageContent;
      ImageView imageContent = rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.iv_newest;
      ImageView ivNewest = rootView.findViewById(id);
      if (ivNewest == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout's top view is another type.
      return new ItemMaterialPageBinding((FrameLayout) rootView, imageContent, ivNewest, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
