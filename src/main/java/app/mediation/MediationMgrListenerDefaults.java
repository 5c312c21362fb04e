/*
 * Static hooks that do nothing, one for each IMediationMgrListener event. Each takes the listener
 * first and then the event's own arguments.
 */
package app.mediation;

import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

public final class MediationMgrListenerDefaults {
    /**
     * Each event for a single ad carries the config, the ad item, the ad point and an untyped data
     * object.
     */
    public static void onAdComplete(IMediationMgrListener listener, IMediationConfig config, IAdItem item, IAdPoint point, Object data) {
    }

    public static void onAdReward(IMediationMgrListener listener, IMediationConfig config, IAdItem item, IAdPoint point, Object data) {
    }

    public static void onAdImpression(IMediationMgrListener listener, IMediationConfig config, IAdItem item, IAdPoint point, Object data) {
    }

    /**
     * A short reward overload with only config and data, next to the five-argument onAdReward
     * above.
     */
    public static void onAdReward(IMediationMgrListener listener, IMediationConfig config, Object data) {
    }

    public static void onAdClicked(IMediationMgrListener listener, IMediationConfig config, IAdItem item, IAdPoint point, Object data) {
    }

    /**
     * The only hook without ad arguments; it matches the SDK init completion that InitManager
     * waits for.
     */
    public static void onSdkInitComplete(IMediationMgrListener listener) {
    }

    public static void onAdClosed(IMediationMgrListener listener, IMediationConfig config, IAdItem item, IAdPoint point, Object data) {
    }
}
