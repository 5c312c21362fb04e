/*
 * Shows an interstitial for a CachedAd taken from a static queue. The code that launches this page
 * adds to the queue, and each onCreate removes the first entry. onCreate logs a show_ad event for
 * that ad. When the ad object is an AdResponse, the close button runs that response's listener and
 * finishes the page. When the activity finishes, onPause runs the CachedAd's own listener, so both
 * listeners can fire on a close.
 */
package cm.tt.cmmediationchina.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.CachedAd;

import app.mediation.MediationCallback;

import support.base.activity.ActivityContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaiduInterstitialActivity extends ActivityContext {

    /**
     * This is a FIFO shared by all instances. If the list is empty, remove(0) throws, onCreate
     * catches the exception, and then finishes because currentAd stays null.
     */
    public static List<CachedAd> pendingAds = new ArrayList<>();

    public CachedAd currentAd;
    public AdResponse adResponse = null;

    /**
     * This acts only when onCreate set adResponse. Otherwise the click has no effect.
     */
    private void onCloseClicked(View v) {
        if (null != adResponse) {
            MediationCallback listener = adResponse.getListener();
            if(null != listener){
                listener.execute();
            }
            finish();
        }
    }

    /**
     * This is reached only after onCreate has checked that currentAd and its adObject are not
     * null.
     */
    public final void reportShowAd() {
        JSONObject jsonObject = new JSONObject();

        try {
            UtilsJson.JsonSerialization(jsonObject, "key", currentAd.adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UtilsJson.JsonSerialization(jsonObject, "page", "baidu");

        UtilsLog.log("alert", "show_ad", jsonObject);

    }

    public final void bindCloseButton() {
        FrameLayout fl_ad_container = findViewById(R.id.fl_ad_container);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_interstitial);

        try {
            currentAd = pendingAds.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == currentAd || null == currentAd.adObject) {
            finish();
            return;
        }

        if (currentAd.adObject instanceof AdResponse)
            adResponse = (AdResponse) currentAd.adObject;

        bindCloseButton();
        reportShowAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing is true only for the pause that leads to destruction, so the listener runs
        // once at close and not each time the page goes to the background. Any exception,
        // including one from a null currentAd, is swallowed.
        if (isFinishing()) {
            try {
                if(null != currentAd.listener){
                    currentAd.listener.execute();
                }
            } catch (Exception e) {

            }
        }
    }
}
