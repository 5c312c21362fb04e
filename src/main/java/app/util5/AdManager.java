/*
 * Gets the mediation manager from the mediation factory on every call. withMediationMgr runs the
 * given action on that manager and then returns it, so setup and use can be chained.
 */
package app.util5;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

public final class AdManager {

    public static final IMediationMgr getMediationMgr() {
        return CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
    }

    public static final IMediationMgr withMediationMgr(kotlin.jvm.functions.Function1<? super IMediationMgr, kotlin.Unit> action) {
        IMediationMgr mediationMgr = getMediationMgr();
        action.invoke(mediationMgr);
        return mediationMgr;
    }
}
