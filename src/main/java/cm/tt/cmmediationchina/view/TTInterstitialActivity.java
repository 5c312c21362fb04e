/*
 * Takes one CachedAd from a static queue, applies immersive styling, records the ad key, and
 * finishes straight away in onCreate. Because the page finishes at once, onPause sees isFinishing
 * and runs the ad's listener. onDestroy then releases the ad through the mediation manager, using
 * the key saved in onCreate.
 */
package cm.tt.cmmediationchina.view;

import android.os.Bundle;
import android.text.TextUtils;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.CachedAd;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import support.base.activity.ActivityContext;

import app.stat.CollectionUtils;

import app.util2.StatusBarUtils;

import java.util.ArrayList;

public class TTInterstitialActivity extends ActivityContext {

    /**
     * This is a shared FIFO: each onCreate consumes index 0. An empty list finishes the page at
     * once and leaves adKey null, so onDestroy releases nothing.
     */
    public static ArrayList<CachedAd> pendingAds = new ArrayList<>();
    public String adKey;
    public CachedAd currentAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tt_interstitial);

        if (CollectionUtils.isCollectionEmpty(pendingAds)) {
            finish();
            return;
        }

        currentAd = pendingAds.remove(0);

        StatusBarUtils.setTransparentStatusBar(this);

        IMediationMgr mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);

        if (null != currentAd) {
            adKey = currentAd.adKey;

            Object adObject = currentAd.getAdObject();

            if (adObject instanceof AdResponse) {
                AdResponse adResponse = (AdResponse) adObject;
                adResponse.getIAdPlatformMgr();
                adResponse.getListener();
                adResponse.getAdObject();
            }
        }


        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the pause that ends the activity runs the listener. A null currentAd throws here
        // and the exception is swallowed.
        if (isFinishing()) {
            try {
                if (null != currentAd.listener) {
                    currentAd.listener.execute();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TextUtils.isEmpty covers both a null key, from an empty queue or a null entry, and an
        // empty key.
        if (!TextUtils.isEmpty(adKey)) {
            CMMediationFactory.getInstance().createInstance(IMediationMgr.class).releaseAd(adKey);
        }
    }
}
