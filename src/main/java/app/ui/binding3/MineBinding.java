/*
 * Binds the views of a screen whose root is a SmartRefreshLayout and which contains a coordinator,
 * an app bar, a collapsing toolbar, a nested scroll view and a recycler. inflate builds the tree
 * from the layout and passes its root to bind. bind checks fourteen ids in a fixed order and
 * throws a NullPointerException naming the first one not found. Only when every id resolves does
 * it cast the root and build the holder, whose fields cover the background and top images, the
 * relative layout, two text views, the empty-state layout and the recycler.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bramerel.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MineBinding implements ViewBinding {
  public final SmartRefreshLayout rootView;

  public final ImageView ivBgNo;

  public final ImageView ivTop;

  public final RelativeLayout rlLayout;

  public final TextView textTemplateNum;

  public final TextView tvUserName;

  public final ConstraintLayout viewNone;

  public final RecyclerView viewRecycler;

  public MineBinding(SmartRefreshLayout rootView, CollapsingToolbarLayout collapsingLayout,
      ImageView ivBack, ImageView ivBgNo, ImageView ivSetting, ImageView ivTop,
      NestedScrollView nestedScrollView, RelativeLayout rlLayout, TextView textTemplateNum,
      TextView tvCenterText, TextView tvUserName, AppBarLayout viewAppbar,
      CoordinatorLayout viewCoordinator, ConstraintLayout viewNone, RecyclerView viewRecycler,
      SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.ivBgNo = ivBgNo;
    this.ivTop = ivTop;
    this.rlLayout = rlLayout;
    this.textTemplateNum = textTemplateNum;
    this.tvUserName = tvUserName;
    this.viewNone = viewNone;
    this.viewRecycler = viewRecycler;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static MineBinding inflate(LayoutInflater inflater) {
    // A null parent means no layout params come from a parent, and attach is false, so the addView
    // branch is skipped.
    return inflate(inflater, null, false);
  }

  public static MineBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached, when asked, before bind runs, so a failure in bind leaves it already
    // added to parent; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MineBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The ids are checked in this order, so when several are absent only the earliest is
      // reported. For example, with both iv_setting and view_none missing, the message names
      // iv_setting.
      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = rootView.findViewById(id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_no;
      ImageView ivBgNo = rootView.findViewById(id);
      if (ivBgNo == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rlLayout;
      RelativeLayout rlLayout = rootView.findViewById(id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.text_template_num;
      // The lookup's result is cast unchecked to the declared type, so a view of another class
      // under this id throws ClassCastException instead of reaching the missing-id error.
      TextView textTemplateNum = rootView.findViewById(id);
      if (textTemplateNum == null) {
        break missingId;
      }

      id = R.id.tv_center_text;
      TextView tvCenterText = rootView.findViewById(id);
      if (tvCenterText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_appbar;
      AppBarLayout viewAppbar = rootView.findViewById(id);
      if (viewAppbar == null) {
        break missingId;
      }

      id = R.id.view_coordinator;
      CoordinatorLayout viewCoordinator = rootView.findViewById(id);
      if (viewCoordinator == null) {
        break missingId;
      }

      id = R.id.view_none;
      ConstraintLayout viewNone = rootView.findViewById(id);
      if (viewNone == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = rootView.findViewById(id);
      if (viewRecycler == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed, and the same object is passed
      // both as the root and as the last constructor argument.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;
      return new MineBinding(smartRefreshLayout, collapsingLayout, ivBack, ivBgNo, ivSetting,
          ivTop, nestedScrollView, rlLayout, textTemplateNum, tvCenterText, tvUserName,
          viewAppbar, viewCoordinator, viewNone, viewRecycler, smartRefreshLayout);
    }
    // The name comes from the same id that broke out of the block, so it always matches the first
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
