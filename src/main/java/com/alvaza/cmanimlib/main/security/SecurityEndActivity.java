/*
 * Shows a completion Lottie animation, then after a two-second timer tries to open a result ad
 * page, or goes straight to the result page. init creates the mediation manager and the timer and
 * starts the countdown. onPause stops both the timer and the animation. onResume either restarts
 * them or, if an ad was already shown, opens the result page and closes. finish releases the same
 * "page_ad_result" slot that the timer callback requests.
 */
package com.alvaza.cmanimlib.main.security;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMTimer;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmanimlib.R;
import com.alvaza.cmanimlib.main.result.CompletePageActivityOld;

import core.anim.lib.main.base.BaseActivity;
import animlib.common.core.stat.StatUtil;

public class SecurityEndActivity extends BaseActivity {

    @BindView(R.id.image_back)
    public ImageView imageBack;
    @BindView(R.id.lottie_end)
    public LottieAnimationView lottieEnd;

    public ICMTimer timer;
    public IMediationMgr mediationMgr;

    /**
     * Passes the caller's source tag as the "from" extra and slides the new screen in.
     */
    public static void start4(Activity activity, String from) {
        Intent starter = new Intent(activity, SecurityEndActivity.class);
        starter.putExtra("from", from);
        activity.startActivity(starter);
        activity.overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_end;
    }

    @Override
    public void finish() {
        super.finish();
        // Guarded because mediationMgr is only assigned in init.
        if (mediationMgr != null) {
            mediationMgr.releaseAd("page_ad_result");
        }
    }

    @Override
    public void init() {
        setStatusBarColor(R.color.anim_lib_colorMain);
        StatUtil.logEvent(this, "animation_create");
        mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        lottieEnd.clearAnimation();
        lottieEnd.setAnimation("animlib/security/complete.json");
        // The timer has to exist before startTimer runs, since startTimer calls it without a null
        // check.
        timer = CMLibFactory.getInstance().createInstance(ICMTimer.class);
        startTimer();
    }

    private void startTimer() {
        // After the animation delay, show the result ad page or go straight to the result page
        timer.start(2000L, 0L, leftCount -> {
            // If the ad page opens, this screen stays open and onResume does the hand-off to the
            // result page when the user comes back.
            adShown = mediationMgr.showAdPage(this, "page_ad_result", "complete");
            if (!adShown) {
                CompletePageActivityOld.start(this, 9, getFrom());
                finish();
            }
        });
    }

    public boolean adShown = false;

    private boolean timerPaused = false;

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.stop();
            // The flag makes onResume restart the countdown only after a real pause, so the first
            // resume after init does not start a second timer.
            timerPaused = true;
        }
        if (lottieEnd != null) {
            lottieEnd.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adShown) {
            // Returning from the ad page: continue to the result page
            CompletePageActivityOld.start(this, 9, getFrom());
            finish();
        } else {
            if (lottieEnd != null) {
                lottieEnd.resumeAnimation();
            }
            if (timerPaused && timer != null) {
                timerPaused = false;
                // A restart begins the full two-second delay again rather than continuing from
                // where it stopped.
                startTimer();
            }
        }
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
        // Stopping the timer keeps the pending callback from opening the ad or result page after
        // the user has left.
        timer.stop();
    }
}
