/*
 * Binds the material library screen. The one-argument inflate creates the tree with no parent, and
 * the three-argument form can attach it to one. Both end in bind, which requires the container,
 * tab layout, toolbar and pager ids in that order and throws a NullPointerException naming the
 * first one absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bramerel.app.R;
import com.alvaza.cmmagnify.view.CustomToolbar;

public final class MaterialLibBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout llContainer;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public MaterialLibBinding(LinearLayout rootView, LinearLayout llContainer, TabLayout tabLayout,
      CustomToolbar toolBar, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MaterialLibBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and because attach is
    // false, addView is never reached.
    return inflate(inflater, null, false);
  }

  public static MaterialLibBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_material_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaterialLibBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // findViewById casts to the declared type unchecked, so a view under this id of another
      // class throws ClassCastException here rather than breaking out as missing.
      CustomToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing id is reported before a
      // wrong root type would be.
      return new MaterialLibBinding((LinearLayout) rootView, llContainer, tabLayout, toolBar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
