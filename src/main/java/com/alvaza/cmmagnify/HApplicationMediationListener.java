/*
 * Mediation listener registered in HApplication.onCreate; ad impressions are received and ignored,
 * and the rest keeps SimpleMediationMgrListener's behaviour.
 */
package com.alvaza.cmmagnify;

import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

public final class HApplicationMediationListener extends SimpleMediationMgrListener {

    @Override
    public void onAdImpression(IMediationConfig iMediationConfig, Object o) {
    }
}
