/*
 * Stand-in for the ad platforms' own managers behind app.mediation.MediationMgr (the TT/Pangle,
 * GDT and Baidu ad SDKs, ad services that are not rebuilt here): no platform ever fills. Nothing
 * is loaded, every show answers false, and no callback is ever run, so each ad page takes its
 * no-ad branch and closes.
 */
package cm.tt.cmmediationchina.core.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.mediation.MediationCallback;
import app.mediation.MediationMgr;
import cm.logic.tool.CMSplashActivity;
import cm.tt.cmmediationchina.core.bean.CachedAd;

public class NoAdPlatformMgr implements MediationMgr {

    @Override
    public String getPlatformName() {
        return "none";
    }

    @Override
    public boolean hasInit() {
        return false;
    }

    @Override
    public boolean handleActivityResult(Activity activity, Object data) {
        return false;
    }

    @Override
    public boolean handleSplashIntent(CMSplashActivity activity, Intent intent, Object data) {
        return false;
    }

    @Override
    public boolean reportCustomEvent(String adType, int eventId, String message, int extra1, int extra2, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean dispatchEvent(Object data) {
        return false;
    }

    @Override
    public boolean isAdReady(CachedAd cachedAd) {
        return false;
    }

    @Override
    public boolean showBannerInContainer(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showSplashInContainer(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showInterstitialInActivity(CachedAd cachedAd, Activity activity) {
        return false;
    }

    @Override
    public boolean showRewardInActivity(CachedAd cachedAd, Activity activity) {
        return false;
    }

    @Override
    public boolean showSplashInActivity(CachedAd cachedAd, Activity activity) {
        return false;
    }

    @Override
    public boolean loadBanner(String cacheKey, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean showBannerAt(String adTag, int ticket, int extra, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean showFeedAt(String adTag, int ticket, int extra, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean showFullScreenAt(String adTag, int ticket, int extra, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean showSplashAd(CachedAd cachedAd, Activity activity, boolean showImmediately) {
        return false;
    }

    @Override
    public boolean showBannerInView(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean loadFeed(String cacheKey, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean loadFullScreen(String cacheKey, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean loadInterstitial(String cacheKey, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean loadNative(String cacheKey, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean loadSplash(String cacheKey, MediationCallback callback, boolean forceLoad) {
        return false;
    }

    @Override
    public boolean loadRewardVideo(String cacheKey, MediationCallback callback, boolean forceLoad) {
        return false;
    }

    @Override
    public boolean preloadAt(String adTag, int ticket, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean showInterstitialAt(String adTag, int ticket, int extra, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean showFeedAd(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showFullScreen(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showRewardAd(CachedAd cachedAd, Activity activity, boolean forceShow) {
        return false;
    }

    @Override
    public boolean showNativeAd(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showCustomAd(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showExpressAd(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showDrawAd(CachedAd cachedAd, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showDrawWithExtras(CachedAd cachedAd, ViewGroup container, Bundle bundle) {
        return false;
    }

    @Override
    public boolean showNativeWithExtras(CachedAd cachedAd, ViewGroup container, Bundle bundle) {
        return false;
    }

    @Override
    public boolean showAtPointIfReady(String adTag, int ticket, boolean isIntercept, MediationCallback callback) {
        return false;
    }

    @Override
    public boolean showRewardAt(String adTag, int ticket, int extra, MediationCallback callback) {
        return false;
    }
}
