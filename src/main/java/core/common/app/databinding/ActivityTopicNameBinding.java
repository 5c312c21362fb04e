/*
 * Holds typed references to the views of R.layout.activity_topic_name. inflate builds the view
 * tree and hands it to bind. bind looks up each required id under the root and fails fast when any
 * is absent. It then passes the found views, cast to their layout types, to the private
 * constructor. getRoot gives back the root LinearLayout.
 */
package core.common.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * Binding for R.layout.activity_topic_name (TopicNameActivity): title bar, search box with its
 * cancel/clear/tip views, the recommended-topic list and the search-result list.
 */
public final class ActivityTopicNameBinding implements ViewBinding {
  /**
   * This is the root passed to bind; it is cast rather than looked up by id, so the layout's root
   * must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout searchBoxLy;

  @NonNull
  public final EditText searchTextInputEdt;

  @NonNull
  public final ImageView searchTextClearIv;

  @NonNull
  public final TextView topicSearchCancelTv;

  @NonNull
  public final LinearLayout searchTipLy;

  @NonNull
  public final TextView searchTipTextTv;

  @NonNull
  public final View searchResultSplitLine;

  @NonNull
  public final LinearLayout topicRecommendLy;

  @NonNull
  public final RecyclerView topicRecommendRv;

  @NonNull
  public final RecyclerView topicSearchResultRv;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityTopicNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout searchBoxLy,
      @NonNull EditText searchTextInputEdt, @NonNull ImageView searchTextClearIv,
      @NonNull TextView topicSearchCancelTv, @NonNull LinearLayout searchTipLy,
      @NonNull TextView searchTipTextTv, @NonNull View searchResultSplitLine,
      @NonNull LinearLayout topicRecommendLy, @NonNull RecyclerView topicRecommendRv,
      @NonNull RecyclerView topicSearchResultRv) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.relativeLayout = relativeLayout;
    this.searchBoxLy = searchBoxLy;
    this.searchTextInputEdt = searchTextInputEdt;
    this.searchTextClearIv = searchTextClearIv;
    this.topicSearchCancelTv = topicSearchCancelTv;
    this.searchTipLy = searchTipLy;
    this.searchTipTextTv = searchTipTextTv;
    this.searchResultSplitLine = searchResultSplitLine;
    this.topicRecommendLy = topicRecommendLy;
    this.topicRecommendRv = topicRecommendRv;
    this.topicSearchResultRv = topicSearchResultRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given LayoutParams by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies the root's
    // LayoutParams. The addView below does the attaching, and bind still receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_topic_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicNameBinding bind(@NonNull View rootView) {
    // The order of these ids must match the views indices read in the constructor call below; e.g.
    // index 8 is search_result_split_line and becomes searchResultSplitLine, passed uncast as a
    // plain View. Adding a view means extending both.
    int[] ids = {R.id.imageBack, R.id.relativeLayout, R.id.search_box_ly,
        R.id.search_text_input_edt, R.id.search_text_clear_iv, R.id.topic_search_cancel_tv,
        R.id.search_tip_ly, R.id.search_tip_text_tv, R.id.search_result_split_line,
        R.id.topic_recommend_ly, R.id.topic_recommend_rv, R.id.topic_search_result_rv};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // The message uses the resource's full name, so a missing search_tip_ly gives "Missing
        // required view with ID: <package>:id/search_tip_ly".
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast must match the view's class in the layout; any other type throws
    // ClassCastException here.
    return new ActivityTopicNameBinding((LinearLayout) rootView, (ImageView) views[0],
        (RelativeLayout) views[1], (LinearLayout) views[2], (EditText) views[3],
        (ImageView) views[4], (TextView) views[5], (LinearLayout) views[6], (TextView) views[7],
        views[8], (LinearLayout) views[9], (RecyclerView) views[10], (RecyclerView) views[11]);
  }
}
