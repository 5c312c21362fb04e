/*
 * Static helpers for ad reporting and display: they build a JSON log record and send it under the
 * "ad" tag, load thumbnails with Glide only while the hosting Activity is alive, detach views, and
 * mount an ad view into a container. showAdView wraps the ad in an AdParentView, sets interception
 * from the CachedAd's readiness or mask time, and logs clicks through getBaseAdLogJsonObject and
 * log.
 */
package cm.tt.cmmediationchina.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.tt.cmmediationchina.core.bean.CachedAd;
import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.view.AdParentView;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

public class UtilsAd {
    /**
     * The last parameter fills "action", and showAdView passes the scene name into request_id.
     */
    public static JSONObject getBaseAdLogJsonObject(String key, String adId, String requestId, String adType, String actionType) {
        JSONObject params = new JSONObject();
        UtilsJson.JsonSerialization(params, "key", key);
        UtilsJson.JsonSerialization(params, "action", actionType);
        UtilsJson.JsonSerialization(params, "type", adType);
        UtilsJson.JsonSerialization(params, "ad_id", adId);
        UtilsJson.JsonSerialization(params, "request_id", requestId);
        return params;
    }

    /**
     * Only an Activity can report destruction; any other Context, such as an application context,
     * counts as alive.
     */
    public static boolean isActivityDestroy(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isDestroyed();
        }
        return false;
    }

    public static void loadImageUrl(ImageView thumbImage, String url) {
        if (thumbImage == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Context context = thumbImage.getContext();
        // Glide rejects loads started for a destroyed Activity, so the load is skipped then, just
        // as for a null view or empty url.
        if (!isActivityDestroy(context)) {
            Glide.with(context).load(url).into(thumbImage);
        }
    }

    public static void log(String adPlatform, JSONObject params) {
        UtilsLog.log("ad", adPlatform, params);
    }

    public static void logCustomNative(String msg) {
        // Concatenating an empty string turns a null message into the text "null".
        UtilsLog.logD("info_custom_native", msg + "");
    }

    public static void removeViewFromParent(View view) {
        // Any failure, including a null view or a parent that is not a ViewGroup and fails the
        // cast, is swallowed.
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } catch (Exception e) {
        }
    }

    public static boolean showAdView(View adView, ViewGroup container, final CachedAd cachedAd) {
        // Returns false without touching the container when any input or the cached item is
        // missing.
        if (adView == null || container == null || cachedAd == null || cachedAd.adItem == null) {
            return false;
        }

        ViewGroup parent = (ViewGroup) adView.getParent();
        // A view can have only one parent and adding an attached view throws, so it is detached
        // first.
        if (parent != null) {
            parent.removeView(adView);
        }

        AdParentView adParentView = new AdParentView(container.getContext());
        adParentView.addView(adView);
        final IAdItem adItem = cachedAd.adItem;
        boolean isAdReady = cachedAd.isReady();
        long maskTimeMS = cachedAd.adItem.getMaskTime();
        // A ready ad is intercepted whatever its mask time; otherwise interception lasts
        // maskTimeMS, for example 1500 ms, and with neither no listener is set.
        if (isAdReady) {
            adParentView.setIntercept(true);
            adParentView.setListener(v -> {
                UtilsAd.log(adItem.getAdPlatform(), UtilsAd.getBaseAdLogJsonObject(cachedAd.getAdKey(), adItem.getAdID(), cachedAd.sceneName, adItem.getAdType(), "mask_rate_click"));
            });
        } else if (maskTimeMS > 0) {
            adParentView.interceptFor(maskTimeMS);

            adParentView.setListener(v -> {
                UtilsAd.log(adItem.getAdPlatform(), UtilsAd.getBaseAdLogJsonObject(cachedAd.getAdKey(), adItem.getAdID(), cachedAd.sceneName, adItem.getAdType(), "mask_time_click"));
            });
        }

        container.removeAllViews();
        container.addView(adParentView);
        // addView gives the wrapper the container's default params, so a FrameLayout or
        // RelativeLayout container centres it horizontally and any other container leaves it as
        // placed.
        ViewGroup.LayoutParams layoutParams = adParentView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            adParentView.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
            adParentView.setLayoutParams(layoutParams);
        }
        container.setVisibility(View.VISIBLE);
        return true;
    }
}
