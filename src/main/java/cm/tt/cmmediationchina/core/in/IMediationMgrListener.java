/*
 * Callbacks for ad lifecycle events, each carrying the IMediationConfig involved and an untyped
 * data object.
 */
package cm.tt.cmmediationchina.core.in;

public interface IMediationMgrListener {
    /**
     * Has a no-op default, so implementers need not handle SDK initialisation.
     */
    default void onSdkInitComplete() {}
    /**
     * Loading and failure have no item/point variants, unlike the five events below.
     */
    void onAdLoaded(IMediationConfig config, Object data);
    void onAdFailed(IMediationConfig config, int errCode, Object data);
    void onAdClicked(IMediationConfig config, Object data);
    void onAdClosed(IMediationConfig config, Object data);
    void onAdComplete(IMediationConfig config, Object data);
    void onAdImpression(IMediationConfig config, Object data);
    void onAdReward(IMediationConfig config, Object data);

    // The item/point variants fall back to the plain callbacks by default.
    default void onAdClicked(IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object data) {
        // Overriding a four-argument variant replaces this forwarding, so the two-argument
        // callback then runs only if the override calls it.
        onAdClicked(config, data);
    }
    default void onAdClosed(IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object data) {
        onAdClosed(config, data);
    }
    default void onAdComplete(IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object data) {
        onAdComplete(config, data);
    }
    default void onAdImpression(IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object data) {
        onAdImpression(config, data);
    }
    default void onAdReward(IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object data) {
        onAdReward(config, data);
    }
}
