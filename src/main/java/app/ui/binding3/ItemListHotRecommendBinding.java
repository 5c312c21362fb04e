/*
 * Binds item_list_hot_recommend: a FrameLayout root with a badge image, a CustomRatioImageView for
 * the content and an image tagged for newest items. inflate builds the tree and bind resolves the
 * three children by id in that order. The first one missing ends bind with a NullPointerException
 * naming its resource.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.app.R;
import com.bramerel.app.view.CustomRatioImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemListHotRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageBadge;

  /**
   * The view under imageContent must be a CustomRatioImageView or subclass, because findViewById's
   * generic result is cast to this type on assignment.
   */
  @NonNull
  public final CustomRatioImageView imageContent;

  @NonNull
  public final ImageView imageTagNewest;

  public ItemListHotRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageBadge, @NonNull CustomRatioImageView imageContent,
      @NonNull ImageView imageTagNewest) {
    this.rootView = rootView;
    this.imageBadge = imageBadge;
    this.imageContent = imageContent;
    this.imageTagNewest = imageTagNewest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHotRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the FrameLayout; it is added to parent only on
    // request.
    View root = inflater.inflate(R.layout.item_list_hot_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHotRecommendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    // Order is imageBadge, imageContent, imageTagNewest; e.g. with only imageTagNewest missing, id
    // ends as R.id.imageTagNewest.
    missingId: {
      id = R.id.imageBadge;
      ImageView imageBadge = rootView.findViewById(id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.imageContent;
      CustomRatioImageView imageContent = rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.imageTagNewest;
      ImageView imageTagNewest = rootView.findViewById(id);
      if (imageTagNewest == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the layout's top view changes type.
      return new ItemListHotRecommendBinding((FrameLayout) rootView, imageBadge, imageContent,
          imageTagNewest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
