/*
 * Binds fragment_edit_photo, a LinearLayout root with an included header, a page indicator and a
 * MyViewPager. The included header is wrapped through SettingItemBinding.bind, so that class
 * checks its own children. inflate feeds bind, which fails with a NullPointerException naming the
 * first of include_head, indicator and my_view_pager it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bramerel.app.R;
import com.alvaza.cmmagnify.view.MyViewPager;
import com.bramerel.app.view.ViewPagerIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the include_head subtree, built from the view bind found under that id.
   */
  @NonNull
  public final SettingItemBinding includeHead;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final MyViewPager viewPager;

  public FragmentEditPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemBinding includeHead, @NonNull ViewPagerIndicator indicator,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.includeHead = includeHead;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no container layout params and stays detached.
   */
  @NonNull
  public static FragmentEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when asked; attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPhotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.include_head;
      View includeHead = rootView.findViewById(id);
      if (includeHead == null) {
        break missingId;
      }
      // The include is wrapped before the later lookups run, so anything SettingItemBinding.bind
      // throws surfaces before indicator or my_view_pager is checked.
      SettingItemBinding binding_includeHead = SettingItemBinding.bind(includeHead);

      id = R.id.indicator;
      ViewPagerIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The layout must use the id my_view_pager for this view; the field name viewPager plays no
      // part in the lookup.
      id = R.id.my_view_pager;
      MyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentEditPhotoBinding((LinearLayout) rootView, binding_includeHead, indicator,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
