/*
 * Maps an integer animation type to the matching Listener callback, so callers can react to a type
 * number without writing their own switch. Each type from 0 to 16 calls exactly one method, and
 * any other value calls nothing.
 */
package anim.dispatch;

public class AnimDispatcher {

    // One callback per animation type; the type numbers match the keys used by AnimStore.
    public  interface Listener {
        void onClean();
        void onBoost();

        void onCool();
        void onBattery();

        void onDeepClean();
        void onOptimize();

        void onWechatClean();
        void onVideoClean();

        void onTypeEight();
        void onSecurity();

        void onSpaceClean();
        void onWifiBoost();

        void onTypeTwelve();
        void onWifiSpeed();

        void onWifiSafe();
        void onMobileBoost();

        void onSafeTest();
    }

    /**
     * The listener must be non-null for types 0 to 16, because each matched case calls it
     * directly; for unmatched types it is never touched. For example, type 13 calls onWifiSpeed,
     * while type 17 returns without any call.
     */
    public static void dispatchEvent(int type, Listener listener) {
        switch (type) {
            case 0:
                listener.onClean();
                break;

            case 1:
                listener.onBoost();
                break;

            case 2:
                listener.onCool();
                break;

            case 3:
                listener.onBattery();
                break;

            case 4:
                listener.onDeepClean();
                break;

            case 5:
                listener.onOptimize();
                break;

            case 6:
                listener.onWechatClean();
                break;

            case 7:
                listener.onVideoClean();
                break;

            case 8:
                listener.onTypeEight();
                break;

            case 9:
                listener.onSecurity();
                break;

            case 10:
                listener.onSpaceClean();
                break;

            case 11:
                listener.onWifiBoost();
                break;

            case 12:
                listener.onTypeTwelve();
                break;

            case 13:
                listener.onWifiSpeed();
                break;

            case 14:
                listener.onWifiSafe();
                break;

            case 15:
                listener.onMobileBoost();
                break;

            // The default branch sits before case 16 but ends with break, so its position changes
            // nothing: 16 still reaches onSafeTest.
            default:
                break;
            case 16:
                listener.onSafeTest();
                break;

        }
    }


}
