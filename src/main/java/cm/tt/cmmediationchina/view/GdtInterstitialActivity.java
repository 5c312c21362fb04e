/*
 * Hosts an interstitial for one CachedAd taken from a static queue, with a blank TextView as the
 * content view. The page remembers the ad key and registers a listener with the mediation manager.
 * When the close event for that key arrives, the listener removes itself and finishes the
 * activity. onDestroy also removes the listener, which covers exits that never produce a close
 * event.
 */
package cm.tt.cmmediationchina.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.CachedAd;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import support.base.activity.ActivityContext;

import app.stat.CollectionUtils;

import java.util.ArrayList;

public class GdtInterstitialActivity extends ActivityContext {

    public static ArrayList<CachedAd> pendingAds = new ArrayList<>();
    public String adKey;

    public IMediationMgr mediationMgr;
    public SimpleMediationMgrListener closeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width example: a screen 1080 pixels wide gives (int)(1080 * 0.7) = 756 pixels, and the
        // height is the full screen height.
        getWindow().setLayout(((int) (UtilsSize.getScreenWidth(this) * 0.7)), UtilsSize.getScreenHeight(this));

        TextView textView = new TextView(this);
        setContentView(textView);

        if (CollectionUtils.isCollectionEmpty(pendingAds)) {
            finish();
            return;
        }

        mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);

        CachedAd currentAd = pendingAds.remove(0);
        // If the queue held a null entry, the page stays open and no listener is registered.
        if (currentAd == null) {
            return;
        }

        adKey = currentAd.getAdKey();

        // The listener is stored in a field so that both the close path and onDestroy remove the
        // same instance.
        closeListener = new SimpleMediationMgrListener() {
            @Override
            public void onAdClosed(IMediationConfig iMediationConfig, Object o) {
                super.onAdClosed(iMediationConfig, o);
                // The manager reports close events for every ad. Only the event for this page's
                // key removes the listener and finishes.
                if (TextUtils.equals(adKey, iMediationConfig.getAdKey())) {
                    if (null != mediationMgr && null != closeListener) {
                        mediationMgr.removeListener(closeListener);
                    }
                    finish();
                }
            }
        };

        mediationMgr.addListener(this, closeListener);

        if (currentAd.getAdObject() instanceof AdResponse) {
            AdResponse response = (AdResponse) currentAd.getAdObject();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mediationMgr) {
            mediationMgr.removeListener(closeListener);
        }
    }
}
