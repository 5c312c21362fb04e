/*
 * Shows a splash ad. startSplash queues a CachedAd and the MediationMgr that will draw it in two
 * parallel static lists, then launches this activity. onCreate pops the first entry from each
 * list. It registers a mediation listener that finishes the page when a close event arrives for
 * the same ad key. It then posts a request for the shower to draw the ad into the container, and
 * finishes if that fails.
 */
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cm.lib.tool.CMBaseActivity;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.CachedAd;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import app.mediation.MediationMgr;

import app.stat.ActivityLauncher;
import app.stat.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CMSplashAdActivity extends CMBaseActivity {

    /**
     * Returns false on any null argument or on an exception. In the exception case, entries
     * already added may stay queued.
     */
    public static boolean startSplash(Context context, CachedAd cachedAd,MediationMgr showerObj) {
        if (null == context || null == cachedAd || null == showerObj) {
            return false;
        }

        try {
            pendingAds.add(cachedAd);
            pendingShowers.add(showerObj);

            Intent intent = new Intent(context, CMSplashAdActivity.class);

            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ActivityLauncher.launch(context, intent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * These are parallel queues: index 0 of each comes from the same startSplash call. They must
     * always be added to and removed from together, or ads pair with the wrong shower.
     */
    public static List<CachedAd> pendingAds = new ArrayList<>();
    public static List<MediationMgr> pendingShowers = new ArrayList<>();

    public CachedAd currentAd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_splash);

        // If either list is empty, there is no complete ad and shower pair to show.
        if (CollectionUtils.isCollectionEmpty(pendingAds) || CollectionUtils.isCollectionEmpty(pendingShowers)) {
            finish();
            return;
        }

        currentAd = pendingAds.remove(0);

        CMMediationFactory.getInstance().createInstance(IMediationMgr.class).addListener(this, new SimpleMediationMgrListener() {

            @Override
            public void onAdClosed(IMediationConfig iMediationConfig, Object o) {
                super.onAdClosed(iMediationConfig, o);
                // The manager's listeners receive close events for every ad. This key check stops
                // other ads from finishing this page.
                if (TextUtils.equals(currentAd.adKey, iMediationConfig.getAdKey())) {
                    finish();
                }
            }

            @Override
            public void onAdClicked(IMediationConfig iMediationConfig, Object o) {
                super.onAdClicked(iMediationConfig, o);
            }
        });

        MediationMgr showerObj = pendingShowers.remove(0);

        ViewGroup container = findViewById(R.id.container);

        if (null == container) {
            return;
        }

        // Posting to the container runs the show after onCreate returns, once the view hierarchy
        // is attached.
        container.post(() -> {
            showSplash(showerObj,container);
        });
    }

    private void showSplash(MediationMgr showerNow,ViewGroup container) {
        // showNativeAd returning false means nothing was drawn, so the empty splash page is
        // closed.
        if(!showerNow.showNativeAd(currentAd,container))
            finish();
    }

}
