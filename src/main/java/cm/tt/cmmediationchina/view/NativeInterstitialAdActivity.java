/*
 * Shows native interstitial ads taken from a static queue and logs a show_ad event for each one
 * taken. onCreate and onNewIntent both call showNextAd, so a new intent delivered to a running
 * instance swaps currentAd for the next queued entry. The close button, the back key, and the home
 * or recent-apps key all reach closeAd. closeAd runs the ad's listener at most once. onDestroy
 * unregisters the receiver and asks the mediation manager to release the current ad.
 */
package cm.tt.cmmediationchina.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.CachedAd;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import support.base.activity.ActivityContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeInterstitialAdActivity extends ActivityContext {

    public static List<CachedAd> pendingAds = new ArrayList<>();

    public CachedAd currentAd;
    public boolean adClosed = false;

    /**
     * finish only schedules the close, so closeAd still runs afterwards and notifies the ad's
     * listener.
     */
    private void onCloseClicked(View v) {
        finish();
        closeAd();
    }

    public static void onHomeKeyPressed(NativeInterstitialAdActivity activity) {
        activity.closeAd();
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra. Only the reasons homekey and recentapps
     * finish the page; any other or missing reason is ignored.
     */
    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey") || TextUtils.equals(reason, "recentapps")) {
                    finish();
                    onHomeKeyPressed(NativeInterstitialAdActivity.this);
                }
            }
        }
    };

    /**
     * adClosed stops the several exit paths from each notifying the listener. Exceptions from a
     * null currentAd or from the listener itself are swallowed.
     */
    public final void closeAd() {
        if (adClosed)
            return;

        adClosed = true;

        try {
            if (null != currentAd.listener) {
                currentAd.listener.execute();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The light status bar flag exists only from API 23 (M). It makes the status bar icons dark so
     * they stay visible on the white bar.
     */
    public final void applyLightStatusBar() {
        getWindow().setStatusBarColor(Color.WHITE);
        View view = getWindow().getDecorView();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public final void registerHomeKeyReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // AssertionError is caught separately because catch (Exception) does not cover
            // subclasses of Error.
            registerReceiver(homeKeyReceiver, filter);
        } catch (AssertionError ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_interstitial);
        applyLightStatusBar();

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);

        ViewStub viewStub = findViewById(R.id.view_stub_full);

        showNextAd();
        registerHomeKeyReceiver();
    }

    /**
     * An ad already shown is closed and released first. When the queue is empty, remove(0) throws,
     * currentAd stays null and the page finishes.
     */
    public final void showNextAd() {
        if (null != currentAd) {
            closeAd();
            try {
                CMMediationFactory.getInstance().createInstance(IMediationMgr.class).releaseAd(currentAd.adKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentAd = null;
            adClosed = false;
        }
        try {
            currentAd = pendingAds.remove(0);
        } catch (Exception ignored) {
        }


        if (null == currentAd || null == currentAd.adObject) {
            finish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "key", currentAd.adKey);
        UtilsJson.JsonSerialization(jsonObject, "page", "native");
        UtilsLog.log("alert", "show_ad", jsonObject);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showNextAd();
    }

    @Override
    public void onBackPressed() {
        // By default super.onBackPressed finishes the activity. closeAd runs after it either way.
        super.onBackPressed();
        closeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls share one try block, so an exception while unregistering also skips the
        // release. A null currentAd throws at the release and is printed.
        try {
            unregisterReceiver(homeKeyReceiver);
            CMMediationFactory.getInstance().createInstance(IMediationMgr.class).releaseAd(currentAd.adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
