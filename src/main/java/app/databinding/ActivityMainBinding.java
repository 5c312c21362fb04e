/*
 * Binds the main screen, a LinearLayout root holding the tab layout and view pager. Both inflate
 * overloads end in bind, which returns a binding only when both views exist, so the tabLayout and
 * viewPager fields are never null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cm.lib.R;

import com.alvaza.cmmagnify.view.MainTabLayout;
import com.alvaza.cmmagnify.view.MyViewPager;

public final class ActivityMainBinding implements ViewBinding {
    public final MainTabLayout tabLayout;
    public final LinearLayout rootView;
    public final MyViewPager viewPager;

    public ActivityMainBinding(LinearLayout linearLayout, MainTabLayout mainTabLayout, MyViewPager myViewPager) {
        this.rootView = linearLayout;
        this.tabLayout = mainTabLayout;
        this.viewPager = myViewPager;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup while attachToRoot is false lets the inflater build matching layout
     * parameters without attaching; attaching is then done here when asked.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(com.alvaza.cmmagnify.R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The tab layout is checked before the view pager. i holds whichever ID was being looked up
     * when the search stopped, so a missing view pager reports view_pager, not tab_layout.
     */
    public static ActivityMainBinding bind(View view) {
        int i = R.id.tab_layout;
        MainTabLayout mainTabLayout = (MainTabLayout) view.findViewById(R.id.tab_layout);
        if (mainTabLayout != null) {
            i = R.id.view_pager;
            MyViewPager myViewPager = (MyViewPager) view.findViewById(R.id.view_pager);
            if (myViewPager != null) {
                return new ActivityMainBinding((LinearLayout) view, mainTabLayout, myViewPager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
