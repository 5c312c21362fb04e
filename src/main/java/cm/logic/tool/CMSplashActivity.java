/*
 * Runs consent, permissions and the splash ad in order, with each step starting the next from its
 * callback. onCreate shows the policy dialog unless consent is already stored; agreeing informs
 * IInitMgr and moves on to checkPermissions. checkPermissions requests only the lacking
 * permissions, and by default every outcome reaches onSplashPermissionGet and the subclass's
 * requestAd. showSplashAd ends at the ad's close or failure, or after a delay, and all three
 * routes meet in leave.
 */
package cm.logic.tool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewGroup;

import cm.lib.tool.CMBaseActivity;
import cm.lib.utils.UtilsPermissions;
import cm.logic.core.init.in.IInitMgr;
import cm.logic.utils.UtilsMgr;
import cm.logic.utils.UtilsPermission;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import java.util.List;

import kotlin.Unit;

/**
 * The launch screen: the policy dialog until the user has agreed, then the permissions, then the
 * splash ad, then goToMain() when the ad closes or fails, or after getDelayTime() without an ad.
 */
public abstract class CMSplashActivity extends CMBaseActivity {
    /**
     * Main-looper handler that posts the delayed leave used when no ad is shown.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards goToMain: close, failure and the delay can all arrive, but only the first one counts.
     */
    private boolean mLeft;

    public abstract String getSplashAdKey();

    public abstract long getDelayTime();

    public abstract ViewGroup getContainer();

    public abstract void requestAd();

    public abstract String[] getPermissions();

    public abstract SpannableString getPermissionDialogContent();

    public abstract SpannableString getPolicyDialogContent();

    public abstract void goToMain();

    public abstract void onUserAgreePolicy();

    public abstract void onUserRefusePolicy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user who has already agreed skips the dialog and goes straight to permissions.
        if (UtilsPermissions.hasUserAgreePolicy()) {
            checkPermissions();
            return;
        }
        // The callback's Boolean is the user's choice. Unit.INSTANCE is returned because the
        // callback is a Kotlin function type.
        UtilsPermission.INSTANCE.showPermissionDialog(this, getPolicyDialogContent(), getPermissionDialogContent(), agree -> {
            if (agree) {
                // Consent is recorded with IInitMgr before the subclass is told.
                UtilsMgr.getLogicMgr(IInitMgr.class).agreePolicy();
                onUserAgreePolicy();
                checkPermissions();
            } else {
                // On refusal the flow stops here, and the subclass decides what happens next.
                onUserRefusePolicy();
            }
            return Unit.INSTANCE;
        });
    }

    private void checkPermissions() {
        String[] permissions = getPermissions();
        // A null permission list counts as empty, so nothing is requested and the flow continues
        // at once.
        List<String> lacked = UtilsPermissions.getLackedPermissions(this, permissions == null ? new String[0] : permissions);
        if (lacked.isEmpty()) {
            onSplashPermissionGet();
            return;
        }
        UtilsPermissions.requestPermission(this, lacked, (allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                onSplashPermissionGet();
            } else if (UtilsPermissions.canShowRationaleDialog(this, deniedList)) {
                onPermissionRation(deniedList);
            } else {
                onPermissionDenied(deniedList);
            }
        });
    }

    /**
     * The permissions are settled: requests the splash ad.
     */
    public void onSplashPermissionGet() {
        requestAd();
    }

    /**
     * By default neither a rationale nor a denial blocks the launch, and both continue as if the
     * permissions were granted. A subclass can override these to explain first.
     */
    public void onPermissionRation(List<String> permissions) {
        onSplashPermissionGet();
    }

    public void onPermissionDenied(List<String> permissions) {
        onSplashPermissionGet();
    }

    public String getScene() {
        return "splash";
    }

    /**
     * Shows the splash ad in getContainer(); goes on to the main screen when it closes or fails,
     * or after getDelayTime() when there is no ad to show.
     */
    public void showSplashAd() {
        String adKey = getSplashAdKey();
        IMediationMgr mediationMgr = UtilsMgr.getMediationMgr();
        // The mediation manager is shared, so events are filtered to this screen's ad key. Events
        // for other ads do not end the splash.
        mediationMgr.addListener(this, new SimpleMediationMgrListener() {
            @Override
            public void onAdClosed(IMediationConfig config, Object data) {
                if (TextUtils.equals(config.getAdKey(), adKey)) leave();
            }

            @Override
            public void onAdFailed(IMediationConfig config, int errCode, Object data) {
                if (TextUtils.equals(config.getAdKey(), adKey)) leave();
            }
        });
        // false means no ad view was shown, so the screen leaves after getDelayTime()
        // milliseconds.
        if (!mediationMgr.showAdView(adKey, getContainer())) {
            mHandler.postDelayed(this::leave, getDelayTime());
        }
    }

    private void leave() {
        // Also does nothing when the activity is already finishing, so goToMain is not called for
        // a screen that is closing.
        if (!mLeft && !isFinishing()) {
            mLeft = true;
            goToMain();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed leave, so goToMain is not called after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
