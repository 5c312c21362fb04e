/*
 * Central ad manager contract keyed by adKey strings: it switches ads on or off, accepts JSON
 * configs, initialises the SDKs, requests ads asynchronously, shows them as a page or inside a
 * ViewGroup, releases them, and reports loaded, loading and impression-limit state. Observers
 * registered through ICMObserver receive IMediationMgrListener callbacks.
 */
package cm.tt.cmmediationchina.core.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;
import cm.logic.tool.CMSplashActivity;

import org.json.JSONObject;

public interface IMediationMgr extends ICMMgr, ICMObserver<IMediationMgrListener>, ICMJson {
    boolean startSplashEye(Activity activity);

    void setAdEnable(boolean enable);

    boolean hasConfig(String adKey);

    void initAdSdk();

    boolean isAdEnable();

    boolean addAdConfig(JSONObject config);

    /**
     * The shorter overloads leave out the width and height, the extension object, or both.
     */
    boolean requestAdAsync(String adKey, String from, Object ext);

    boolean requestAdAsync(String adKey, String from, int width, int height, Object ext);

    boolean requestAdAsync(String adKey, String from, int width, int height);

    boolean requestAdAsync(String adKey, String from);

    /**
     * showAdPage needs an Activity, while showAdView mounts into a container and takes an optional
     * extra Bundle in its longer form.
     */
    boolean showAdPage(Activity activity, String adKey, String from);

    boolean showAdView(String adKey, ViewGroup viewGroup, Bundle extra);

    boolean showAdView(String adKey, ViewGroup container);

    boolean releaseAd(String adKey);

    boolean releaseAllAd();

    String getAdId(String adKey);

    String getAdId(String adKey, int width, int height);

    boolean isAdLoaded(String adKey);

    boolean isAdLoading(String adKey);

    boolean isPreferredAdLoaded(String adKey);

    JSONObject getConfig();

    String getCurrentPageAdKey();

    boolean isUpperImpressionLimit(String adKey);

    boolean finishSplash(CMSplashActivity activity, Intent intent);
}
