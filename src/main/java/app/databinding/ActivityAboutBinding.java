/*
 * Binds the about screen: it inflates the activity_about layout, looks up seven child views by ID
 * and keeps the icon, version text and two setting items as public fields. Callers either inflate
 * through one of the two inflate methods or pass an already inflated root to bind. Both paths end
 * in bind, which throws if any required view is absent, so a returned binding always holds
 * non-null views. The root must be a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cm.lib.R;

import com.alvaza.cmmagnify.view.CustomToolbar;
import com.cm.video.view.SettingItemView;

public final class ActivityAboutBinding implements ViewBinding {
    public final ImageView ivIcon;
    public final LinearLayout rootView;
    public final TextView tvVersion;
    public final SettingItemView viewPrivacyPolicy;
    public final SettingItemView viewUserAgreement;

    public ActivityAboutBinding(LinearLayout linearLayout, ImageView imageView, CustomToolbar customToolbar, TextView tvDeviceId, TextView tvService, TextView tvVersion, SettingItemView viewPrivacyPolicy, SettingItemView viewUserAgreement) {
        this.rootView = linearLayout;
        this.ivIcon = imageView;
        this.tvVersion = tvVersion;
        this.viewPrivacyPolicy = viewPrivacyPolicy;
        this.viewUserAgreement = viewUserAgreement;
    }

    public static ActivityAboutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds
     * the view itself when attachToParent is true; in that case viewGroup must be non-null.
     */
    public static ActivityAboutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(com.alvaza.cmmagnify.R.layout.activity_about, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks the views in a fixed order and stops at the first one missing. Before each lookup i
     * is set to that view's ID, so the exception names exactly the view that failed. For example,
     * if iv_icon through tv_service are found but tv_version is not, i is R.id.tv_version and its
     * resource name is appended to the message.
     */
    public static ActivityAboutBinding bind(View view) {
        int i = R.id.iv_icon;
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        if (imageView != null) {
            i = com.alvaza.cmmagnify.R.id.mt;
            CustomToolbar customToolbar = (CustomToolbar) view.findViewById(com.alvaza.cmmagnify.R.id.mt);
            if (customToolbar != null) {
                i = com.alvaza.cmmagnify.R.id.tv_device_id;
                TextView tvDeviceId = (TextView) view.findViewById(com.alvaza.cmmagnify.R.id.tv_device_id);
                if (tvDeviceId != null) {
                    i = com.alvaza.cmmagnify.R.id.tv_service;
                    TextView tvService = (TextView) view.findViewById(com.alvaza.cmmagnify.R.id.tv_service);
                    if (tvService != null) {
                        i = R.id.tv_version;
                        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
                        if (tvVersion != null) {
                            i = com.alvaza.cmmagnify.R.id.view_privacy_policy;
                            SettingItemView viewPrivacyPolicy = (SettingItemView) view.findViewById(com.alvaza.cmmagnify.R.id.view_privacy_policy);
                            if (viewPrivacyPolicy != null) {
                                i = com.alvaza.cmmagnify.R.id.view_user_agreement;
                                SettingItemView viewUserAgreement = (SettingItemView) view.findViewById(com.alvaza.cmmagnify.R.id.view_user_agreement);
                                if (viewUserAgreement != null) {
                                    // The cast assumes the layout's root is a LinearLayout; any
                                    // other root type fails here with a ClassCastException.
                                    return new ActivityAboutBinding((LinearLayout) view, imageView, customToolbar, tvDeviceId, tvService, tvVersion, viewPrivacyPolicy, viewUserAgreement);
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
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
