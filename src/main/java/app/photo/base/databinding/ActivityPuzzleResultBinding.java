package app.photo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_puzzle_result (result page with share buttons and
 * recommendations): back and home buttons, the "show photos" link, the message text, and the
 * refresh layout around the list.
 */
public final class ActivityPuzzleResultBinding implements ViewBinding {
  public final View rootView;

  public final ImageView imageBack;

  public final ImageView imageHome;

  public final TextView tvPhotoShow;

  public final TextView tvMessage;

  public final SmartRefreshLayout smartRefreshLayout;

  public final RecyclerView recyclerView;

  public ActivityPuzzleResultBinding(View rootView, ImageView imageBack, ImageView imageHome,
      TextView tvPhotoShow, TextView tvMessage, SmartRefreshLayout smartRefreshLayout,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageHome = imageHome;
    this.tvPhotoShow = tvPhotoShow;
    this.tvMessage = tvMessage;
    this.smartRefreshLayout = smartRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityPuzzleResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPuzzleResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_puzzle_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view throws with the name of the first id not found.
   */
  public static ActivityPuzzleResultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }
      id = R.id.imageHome;
      ImageView imageHome = rootView.findViewById(id);
      if (imageHome == null) {
        break missingId;
      }
      id = R.id.tv_photo_show;
      TextView tvPhotoShow = rootView.findViewById(id);
      if (tvPhotoShow == null) {
        break missingId;
      }
      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      return new ActivityPuzzleResultBinding(rootView, imageBack, imageHome, tvPhotoShow,
          tvMessage, smartRefreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
