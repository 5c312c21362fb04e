/*
 * Shortcuts to the two factories: logic-layer objects come from CMLogicFactory's singleton, the
 * mediation manager from CMMediationFactory's.
 */
package cm.logic.utils;

import cm.lib.core.in.ICMObj;
import cm.logic.CMLogicFactory;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

public class UtilsMgr {
    public static <T extends ICMObj> T getLogicMgr(Class<T> classInterface) {
        return CMLogicFactory.getInstance().createInstance(classInterface);
    }

    /**
     * CMMediationFactory registers NoAdMediationMgr for this interface.
     */
    public static IMediationMgr getMediationMgr() {
        return CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
    }
}
