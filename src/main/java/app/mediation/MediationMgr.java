/*
 * Groups the ad mediation operations behind one manager of type ICMMgr. It covers status queries
 * and pass-through hooks for activity results, splash intents, custom events and generic events.
 * It also has load and show calls for each format: banner, splash, interstitial, reward, feed,
 * full-screen, native, express, draw and custom ads.
 */
package app.mediation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import cm.lib.core.in.ICMMgr;
import cm.logic.tool.CMSplashActivity;
import cm.tt.cmmediationchina.core.bean.CachedAd;

/**
 * Manager contract for ad loading and showing. Load methods take a cache key, and show-by-tag
 * methods take an ad tag and ticket. Methods taking an object of type CachedAd show an already-cached ad
 * into a container or activity. Every method reports its outcome as a boolean.
 */
public interface MediationMgr extends ICMMgr {

    String getPlatformName();

    boolean hasInit();

    /**
     * The payload is an untyped Object here, as it is in handleSplashIntent and dispatchEvent.
     */
    boolean handleActivityResult(Activity activity, Object data);

    boolean handleSplashIntent(CMSplashActivity activity, Intent intent, Object data);

    /**
     * The only event hook that also takes a callback, next to the message and the two int extras.
     */
    boolean reportCustomEvent(String adType, int eventId, String message, int extra1, int extra2, MediationCallback callback);

    boolean dispatchEvent(Object data);

    boolean isAdReady(CachedAd cachedAd);

    /**
     * Container-based show; banner has a second container variant, showBannerInView, with the same
     * parameters.
     */
    boolean showBannerInContainer(CachedAd cachedAd, ViewGroup container);

    boolean showSplashInContainer(CachedAd cachedAd, ViewGroup container);

    /**
     * The interstitial, reward and splash shows that follow take an Activity instead of a
     * ViewGroup.
     */
    boolean showInterstitialInActivity(CachedAd cachedAd, Activity activity);

    boolean showRewardInActivity(CachedAd cachedAd, Activity activity);

    boolean showSplashInActivity(CachedAd cachedAd, Activity activity);

    /**
     * Banner load has no forceLoad flag; only loadSplash and loadRewardVideo take one.
     */
    boolean loadBanner(String cacheKey, MediationCallback callback);

    /**
     * Show by tag and ticket; this interface gives the extra int no fixed meaning.
     */
    boolean showBannerAt(String adTag, int ticket, int extra, MediationCallback callback);

    boolean showFeedAt(String adTag, int ticket, int extra, MediationCallback callback);

    boolean showFullScreenAt(String adTag, int ticket, int extra, MediationCallback callback);

    /**
     * Splash has a third show variant here with a showImmediately flag, beside the container and
     * activity ones.
     */
    boolean showSplashAd(CachedAd cachedAd, Activity activity, boolean showImmediately);

    boolean showBannerInView(CachedAd cachedAd, ViewGroup container);

    boolean loadFeed(String cacheKey, MediationCallback callback);

    boolean loadFullScreen(String cacheKey, MediationCallback callback);

    boolean loadInterstitial(String cacheKey, MediationCallback callback);

    boolean loadNative(String cacheKey, MediationCallback callback);

    boolean loadSplash(String cacheKey, MediationCallback callback, boolean forceLoad);

    boolean loadRewardVideo(String cacheKey, MediationCallback callback, boolean forceLoad);

    /**
     * Preload by tag and ticket takes no extra int, unlike the shows that go by tag.
     */
    boolean preloadAt(String adTag, int ticket, MediationCallback callback);

    boolean showInterstitialAt(String adTag, int ticket, int extra, MediationCallback callback);

    boolean showFeedAd(CachedAd cachedAd, ViewGroup container);

    boolean showFullScreen(CachedAd cachedAd, ViewGroup container);

    /**
     * Only this reward show has a forceShow flag.
     */
    boolean showRewardAd(CachedAd cachedAd, Activity activity, boolean forceShow);

    boolean showNativeAd(CachedAd cachedAd, ViewGroup container);

    boolean showCustomAd(CachedAd cachedAd, ViewGroup container);

    boolean showExpressAd(CachedAd cachedAd, ViewGroup container);

    boolean showDrawAd(CachedAd cachedAd, ViewGroup container);

    /**
     * Only draw and native ads accept Bundle extras.
     */
    boolean showDrawWithExtras(CachedAd cachedAd, ViewGroup container, Bundle bundle);

    boolean showNativeWithExtras(CachedAd cachedAd, ViewGroup container, Bundle bundle);

    /**
     * Unlike the other calls that go by tag, this one takes an isIntercept flag instead of an
     * extra int.
     */
    boolean showAtPointIfReady(String adTag, int ticket, boolean isIntercept, MediationCallback callback);

    boolean showRewardAt(String adTag, int ticket, int extra, MediationCallback callback);
}
