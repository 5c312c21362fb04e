/*
 * Holds typed references to the views of the activity_upload_material layout, so callers need no
 * per-view lookups. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind looks up each required child by id in a fixed order and stops with a
 * NullPointerException naming the first id it cannot find. On success it wraps the root
 * LinearLayout and the found children in a binding whose final fields stay tied to that one view
 * tree.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class ActivityUploadMaterialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final RelativeLayout rlChickenSoup;

  @NonNull
  public final RelativeLayout rlPaster;

  @NonNull
  public final TextView textAddTopicName;

  /**
   * Only stores views that bind has already resolved and checked for null; it does no lookups or
   * checks of its own, so calling it directly leaves non-null arguments to the caller.
   */
  public ActivityUploadMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ImageView imageBack,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rlBackground, @NonNull RelativeLayout rlChickenSoup,
      @NonNull RelativeLayout rlPaster, @NonNull TextView textAddTopicName,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.imageBack = imageBack;
    this.recyclerView = recyclerView;
    this.rlBackground = rlBackground;
    this.rlChickenSoup = rlChickenSoup;
    this.rlPaster = rlPaster;
    this.textAddTopicName = textAddTopicName;
  }

  /**
   * Returns the root that bind cast to LinearLayout, the view ViewBinding users attach or set as
   * content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityUploadMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, so the inflater only uses parent to build layout params
   * and returns the layout's own top view, not the parent. The root is then added by hand when
   * asked. attachToParent true with a null parent throws from addView.
   */
  @NonNull
  public static ActivityUploadMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadMaterialBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was missing; e.g.
    // if btnSubmit and imageBack resolve but recyclerView does not, id holds R.id.recyclerView
    // when the block exits.
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rlBackground;
      RelativeLayout rlBackground = rootView.findViewById(id);
      if (rlBackground == null) {
        break missingId;
      }

      id = R.id.rlChickenSoup;
      RelativeLayout rlChickenSoup = rootView.findViewById(id);
      if (rlChickenSoup == null) {
        break missingId;
      }

      id = R.id.rlPaster;
      RelativeLayout rlPaster = rootView.findViewById(id);
      if (rlPaster == null) {
        break missingId;
      }

      id = R.id.textAddTopicName;
      TextView textAddTopicName = rootView.findViewById(id);
      if (textAddTopicName == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new ActivityUploadMaterialBinding((LinearLayout) rootView, btnSubmit, imageBack,
          recyclerView, relativeLayout, rlBackground, rlChickenSoup, rlPaster, textAddTopicName,
          textTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
