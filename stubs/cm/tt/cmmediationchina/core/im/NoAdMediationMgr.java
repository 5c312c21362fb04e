/*
 * Stand-in for the ad SDKs behind IMediationMgr (an ad service, not rebuilt here): there is never
 * an ad. Requests are not started, every show answers false, and initAdSdk reports completion, so
 * that each ad path of the app takes its no-ad branch.
 */
package cm.tt.cmmediationchina.core.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import cm.lib.core.im.CMObserver;
import cm.logic.tool.CMSplashActivity;
import cm.tt.cmmediationchina.core.in.IMediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

import org.json.JSONObject;

public class NoAdMediationMgr extends CMObserver<IMediationMgrListener> implements IMediationMgr {
    private boolean mAdEnable = true;

    @Override
    public void initAdSdk() {
        new Handler(Looper.getMainLooper()).post(() -> notifyListener(IMediationMgrListener::onSdkInitComplete));
    }

    @Override
    public boolean startSplashEye(Activity activity) {
        return false;
    }

    @Override
    public void setAdEnable(boolean enable) {
        mAdEnable = enable;
    }

    @Override
    public boolean isAdEnable() {
        return mAdEnable;
    }

    @Override
    public boolean hasConfig(String adKey) {
        return false;
    }

    @Override
    public boolean addAdConfig(JSONObject config) {
        return false;
    }

    @Override
    public boolean requestAdAsync(String adKey, String from, Object ext) {
        return false;
    }

    @Override
    public boolean requestAdAsync(String adKey, String from, int width, int height, Object ext) {
        return false;
    }

    @Override
    public boolean requestAdAsync(String adKey, String from, int width, int height) {
        return false;
    }

    @Override
    public boolean requestAdAsync(String adKey, String from) {
        return false;
    }

    @Override
    public boolean showAdPage(Activity activity, String adKey, String from) {
        return false;
    }

    @Override
    public boolean showAdView(String adKey, ViewGroup viewGroup, Bundle extra) {
        return false;
    }

    @Override
    public boolean showAdView(String adKey, ViewGroup container) {
        return false;
    }

    @Override
    public boolean releaseAd(String adKey) {
        return false;
    }

    @Override
    public boolean releaseAllAd() {
        return false;
    }

    @Override
    public String getAdId(String adKey) {
        return null;
    }

    @Override
    public String getAdId(String adKey, int width, int height) {
        return null;
    }

    @Override
    public boolean isAdLoaded(String adKey) {
        return false;
    }

    @Override
    public boolean isAdLoading(String adKey) {
        return false;
    }

    @Override
    public boolean isPreferredAdLoaded(String adKey) {
        return false;
    }

    @Override
    public JSONObject getConfig() {
        return null;
    }

    @Override
    public String getCurrentPageAdKey() {
        return null;
    }

    @Override
    public boolean isUpperImpressionLimit(String adKey) {
        return false;
    }

    @Override
    public boolean finishSplash(CMSplashActivity activity, Intent intent) {
        return false;
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public void Deserialization(JSONObject jsonObject) {
    }
}
