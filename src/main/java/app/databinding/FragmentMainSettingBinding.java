/*
 * Binds the main settings fragment: a RelativeLayout root with a FrameLayout container, a custom
 * toolbar and five setting items for about us, cache cleaning, feedback, privacy link and terms of
 * service. Its bind looks up the seven views in order, with IDs taken from three separate R
 * classes. It either returns a binding whose fields are all non-null or throws for the first
 * missing view. Both inflate overloads reach the same bind, so inflating and binding an existing
 * view give the same result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cm.lib.R;

import com.alvaza.cmmagnify.view.CustomToolbar;
import com.cm.video.view.SettingItemView;

public final class FragmentMainSettingBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final FrameLayout flContainer;
    public final CustomToolbar toolBar;
    public final SettingItemView viewAboutUs;
    public final SettingItemView viewCleanCache;
    public final SettingItemView viewFeedback;
    public final SettingItemView viewPrivacyLink;
    public final SettingItemView viewTermOfService;

    public FragmentMainSettingBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, CustomToolbar mt, SettingItemView viewAboutUs, SettingItemView viewCleanCache, SettingItemView viewFeedback, SettingItemView viewPrivacyLink, SettingItemView viewTermOfService) {
        this.rootView = relativeLayout;
        this.flContainer = frameLayout;
        this.toolBar = mt;
        this.viewAboutUs = viewAboutUs;
        this.viewCleanCache = viewCleanCache;
        this.viewFeedback = viewFeedback;
        this.viewPrivacyLink = viewPrivacyLink;
        this.viewTermOfService = viewTermOfService;
    }

    public static FragmentMainSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false here. When attachToParent is true the view is added to
     * viewGroup, which must then be non-null; otherwise the caller attaches getRoot() itself.
     */
    public static FragmentMainSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(com.alvaza.cmmagnify.R.layout.fragment_main_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The seven lookups run from fl_container down to view_term_of_service, and i is updated
     * before each one. If the first four views exist but view_feedback does not, i holds
     * com.bramerel.app.R.id.view_feedback when the nesting unwinds. The message then reports that
     * resource name, not the cache item found just before.
     */
    public static FragmentMainSettingBinding bind(View view) {
        int i = R.id.fl_container;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_container);
        if (frameLayout != null) {
            i = R.id.tool_bar;
            CustomToolbar mt = (CustomToolbar) view.findViewById(R.id.tool_bar);
            if (mt != null) {
                i = com.bramerel.app.R.id.view_about_us;
                SettingItemView viewAboutUs = (SettingItemView) view.findViewById(com.bramerel.app.R.id.view_about_us);
                if (viewAboutUs != null) {
                    i = com.alvaza.cmmagnify.R.id.view_clean_cache;
                    SettingItemView viewCleanCache = (SettingItemView) view.findViewById(com.alvaza.cmmagnify.R.id.view_clean_cache);
                    if (viewCleanCache != null) {
                        i = com.bramerel.app.R.id.view_feedback;
                        SettingItemView viewFeedback = (SettingItemView) view.findViewById(com.bramerel.app.R.id.view_feedback);
                        if (viewFeedback != null) {
                            i = com.bramerel.app.R.id.view_privacy_link;
                            SettingItemView viewPrivacyLink = (SettingItemView) view.findViewById(com.bramerel.app.R.id.view_privacy_link);
                            if (viewPrivacyLink != null) {
                                i = com.bramerel.app.R.id.view_term_of_service;
                                SettingItemView viewTermOfService = (SettingItemView) view.findViewById(com.bramerel.app.R.id.view_term_of_service);
                                if (viewTermOfService != null) {
                                    // The cast requires the fragment layout's root to be a
                                    // RelativeLayout.
                                    return new FragmentMainSettingBinding((RelativeLayout) view, frameLayout, mt, viewAboutUs, viewCleanCache, viewFeedback, viewPrivacyLink, viewTermOfService);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
