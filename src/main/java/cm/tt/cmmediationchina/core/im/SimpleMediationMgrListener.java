/*
 * Gives empty bodies for each abstract listener callback, so a subclass overrides only the events
 * it needs; the interface's four-argument defaults forward into these no-ops, and
 * onSdkInitComplete keeps its interface default.
 */
package cm.tt.cmmediationchina.core.im;

import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

public abstract class SimpleMediationMgrListener implements IMediationMgrListener {
    @Override
    public void onAdLoaded(IMediationConfig config, Object data) {}

    @Override
    public void onAdFailed(IMediationConfig config, int errCode, Object data) {}

    @Override
    public void onAdClosed(IMediationConfig config, Object data) {}

    @Override
    public void onAdComplete(IMediationConfig config, Object data) {}

    @Override
    public void onAdClicked(IMediationConfig config, Object data) {}

    @Override
    public void onAdImpression(IMediationConfig config, Object data) {}

    @Override
    public void onAdReward(IMediationConfig config, Object data) {}
}
