/*
 * Binds the picture detail screen, whose root is a FrameLayout, exposing a back image, a content
 * container, a Lottie animation view, a refresh layout, a title and a recycler. inflate creates
 * the tree from the layout and passes its root to bind. bind requires seven ids in a fixed order
 * and throws a NullPointerException naming the first one that is missing. The holder is built only
 * after every lookup succeeds.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PicDetailBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView imageBack;

  public final LinearLayout llContent;

  public final LottieAnimationView lottieView;

  public final SmartRefreshLayout smartRefresh;

  public final TextView textTitle;

  public final RecyclerView viewRecycler;

  public PicDetailBinding(FrameLayout rootView, ImageView imageBack, LinearLayout llContent,
      LottieAnimationView lottieView, RelativeLayout relativeLayout2,
      SmartRefreshLayout smartRefresh, TextView textTitle, RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.llContent = llContent;
    this.lottieView = lottieView;
    this.smartRefresh = smartRefresh;
    this.textTitle = textTitle;
    this.viewRecycler = viewRecycler;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PicDetailBinding inflate(LayoutInflater inflater) {
    // This overload inflates without a parent, so the root gets no parent layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  public static PicDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the decision to attach here; a
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PicDetailBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // This id must resolve for bind to succeed, like every other id in the block; if it is
      // absent, the message names relativeLayout.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout2 = rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      // findViewById searches the root and its descendants, so the refresh layout may sit at any
      // depth under the FrameLayout root.
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = rootView.findViewById(id);
      if (viewRecycler == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all seven lookups
      // have passed.
      return new PicDetailBinding((FrameLayout) rootView, imageBack, llContent, lottieView,
          relativeLayout2, smartRefresh, textTitle, viewRecycler);
    }
    // The id left in the variable is the one that broke out, so the message names exactly the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
