/*
 * Hosts a full-screen vertical video ad passed in through a single static slot, not a list.
 * onCreate takes pendingAd and clears the slot, so a later instance cannot pick up the same ad.
 * After taking the ad, the page listens for the close-system-dialogs broadcast, so the home or
 * recent-apps key finishes it. onDestroy unregisters that receiver and releases the ad by its key
 * through the mediation manager.
 */
package cm.tt.cmmediationchina.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.CachedAd;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import support.base.activity.ActivityContext;

public class TTNativeVerticalVideoActivity extends ActivityContext {

    /**
     * This slot holds at most one ad. Setting it again before an activity takes it replaces the
     * earlier ad.
     */
    public static CachedAd pendingAd = null;

    public CachedAd currentAd;
    public boolean adClosed = false;

    public static void onHomeKeyPressed(TTNativeVerticalVideoActivity activity) {
        activity.closeAd();
    }

    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                // Any other reason value, or no reason at all, leaves the page open.
                if (TextUtils.equals(reason, "homekey") || TextUtils.equals(reason, "recentapps")) {
                    finish();
                    onHomeKeyPressed(TTNativeVerticalVideoActivity.this);
                }
            }
        }
    };

    /**
     * Sets adClosed at most once. Unlike the native interstitial page, this method runs no
     * listener.
     */
    public final void closeAd() {
        if (adClosed)
            return;

        adClosed = true;
    }

    public final void registerHomeKeyReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tt_native_video);

        // An empty slot ends the page before the receiver is registered. onDestroy's catch then
        // absorbs the failed unregister, and the release is skipped.
        if (null == pendingAd) {
            finish();
            return;
        }

        currentAd = pendingAd;
        pendingAd = null;

        registerHomeKeyReceiver();

        FrameLayout fl_ad = findViewById(R.id.fl_ad);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering comes first in the same try block, so a failure there also skips
        // releaseAd. A null currentAd throws at the release and is printed.
        try {
            unregisterReceiver(homeKeyReceiver);
            CMMediationFactory.getInstance().createInstance(IMediationMgr.class).releaseAd(currentAd.adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
