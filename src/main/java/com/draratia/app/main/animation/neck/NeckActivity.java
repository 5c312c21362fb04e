/*
 * Neck exercise screen that loads four count sounds and a "bo" sound into a SoundPool. Once the
 * "bo" sound reports loaded, it plays the "3" sound and starts a countdown from 3 to 0 driven by
 * tickTimer, together with a chain of delayed "bo" sounds. At 0 it hides the count, plays both
 * Lottie views and sets animationPlaying, which onStop and onStart check before pausing or
 * resuming the views and the delay animator. When the main Lottie animation ends it opens
 * NeckCompleteActivity and records a "pull_neck" entry, and onDestroy stops the timers, the
 * animator, the Lottie views and the sound pool.
 */
package com.draratia.app.main.animation.neck;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMTimer2;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;
import app.data.AppFactory;
import app.data.health.HealthEntryService;
import app.ui.base.BaseViewActivity;
import com.draratia.app.util.AnimatorUtils;

public class NeckActivity extends BaseViewActivity {

    @BindView(R.id.lottie_view)
    public LottieAnimationView lottieView;
    @BindView(R.id.lottie_load)
    public LottieAnimationView lottieLoad;
    @BindView(R.id.tv_eat_count_down)
    public TextView tvEatCountDown;
    @BindView(R.id.iv_neck_bg)
    public ImageView ivNeckBg;
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // openCompleteScreen also pauses the other animation and cancels the pending "bo"
            // delay, so nothing keeps playing behind the next screen.
            NeckActivity.this.openCompleteScreen();
            HealthEntryService service = AppFactory.getInstance().createInstance(HealthEntryService.class);
            if (service != null) {
                service.recordPull("pull_neck", 1);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * Counts 3, 2, 1, 0; each value indexes countSoundIds, so it must be within 0 to 3 whenever a
     * sound is played.
     */
    public int countdown = 3;
    public SoundPool soundPool;
    public int boSoundId;
    /**
     * Ordered so that the index equals the spoken number: 0 is "go", and 1 to 3 are count_1 to
     * count_3.
     */
    public int[] countSoundIds;
    /**
     * True only once the countdown has reached 0; before that, onStop and onStart leave the Lottie
     * views and the animator alone.
     */
    public boolean animationPlaying;
    public ICMTimer tickTimer;
    public ICMTimer spareTimer;
    /**
     * Holds only the most recently started delay from runAfterDelay, so cancel, pause and resume
     * reach the current step of the "bo" chain.
     */
    public ValueAnimator animator;

    public static int getCountdown(NeckActivity activity) {
        return activity.countdown;
    }

    /**
     * Returns the value from before the decrement; the timer callback ignores it and reads
     * countdown again.
     */
    public static int decrementCountdown(NeckActivity activity) {
        return activity.countdown--;
    }

    public static int[] getCountSoundIds(NeckActivity activity) {
        return activity.countSoundIds;
    }

    public static void playSoundFrom(NeckActivity activity, int id) {
        activity.playSound(id);
    }

    public static void onEatFinished(NeckActivity activity) {
        activity.openCompleteScreen();
    }

    public static boolean setAnimationPlaying(NeckActivity activity, boolean playing) {
        activity.animationPlaying = playing;
        return playing;
    }

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NeckActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_neck;
    }

    /**
     * Pausing the Lottie views and cancelling animator before leaving stops further callbacks; the
     * cancelled flag in runAfterDelay keeps the cancelled delay from playing its sound.
     */
    public final void openCompleteScreen() {
        if (lottieView != null) {
            lottieView.pauseAnimation();
        }
        if (lottieLoad != null) {
            lottieLoad.pauseAnimation();
        }
        if (animator != null) {
            animator.cancel();
        }
        startActivity(new Intent(NeckActivity.this, NeckCompleteActivity.class));
        onDataReady();
        finish();
    }

    @Override
    public void init() {
        super.init();
        tickTimer = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        spareTimer = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        tvEatCountDown.setText(String.valueOf(countdown));
        ivNeckBg.setVisibility(View.GONE);
        // Up to four sounds can play at once, so a count sound and a "bo" can overlap.
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        // Loading is asynchronous; the countdown starts only when the "bo" sound, requested last,
        // reports loaded, and a load of any other sound does nothing here.
        soundPool.setOnLoadCompleteListener((soundPool, id, status) -> {
            if (id == boSoundId) {
                playSound(countSoundIds[3]);
                startCountdown();
            }
        });
        int countSound2 = loadSound(R.raw.count_2);
        int countSound3 = loadSound(R.raw.count_3);
        countSoundIds = new int[]{loadSound(R.raw.go), loadSound(R.raw.count_1), countSound2, countSound3};
        boSoundId = loadSound(R.raw.bo);
        lottieView.addAnimatorListener(animatorListener);
    }

    /**
     * Returns the SoundPool sound id that playSound and the load listener compare against.
     */
    public final int loadSound(int soundResId) {
        return soundPool.load(this, soundResId, 1);
    }

    public final void playSound(int soundId) {
        if (soundPool != null) {
            // Plays once (loop 0) at full volume on both channels and at normal rate; after
            // onDestroy soundPool is null and the call is skipped.
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    @Override
    public void onBackPressed() {
        onLayoutReady();
        finish();
    }

    @Override
    public void onDestroy() {
        if (lottieView != null && animatorListener != null) {
            lottieView.removeAnimatorListener(animatorListener);
        }
        if (tickTimer != null) {
            tickTimer.stop();
            tickTimer = null;
        }
        if (spareTimer != null) {
            spareTimer.stop();
            spareTimer = null;
        }
        AnimatorUtils.cancelAnimator(animator);
        AnimatorUtils.releaseLottie(lottieView);
        AnimatorUtils.releaseLottie(lottieLoad);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (animationPlaying) {
            lottieView.resumeAnimation();
            lottieLoad.resumeAnimation();
            animator.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (animationPlaying) {
            lottieView.pauseAnimation();
            lottieLoad.pauseAnimation();
            animator.pause();
        }
    }

    public final void startCountdown() {
        if (tickTimer != null) {
            tickTimer.start(1000, 1000, new ICMTimerListener() {
                @Override
                public void onComplete(long countdownInMilliseconds) {
                    // Trace from 3: ticks give 2, 1 and 0; 2 and 1 play their count sound and
                    // update the text, and 0 plays "go" and starts the animations.
                    decrementCountdown(NeckActivity.this);
                    // Keeps the array index in range once countdown drops below 0 on later ticks.
                    if (getCountdown(NeckActivity.this) >= 0) {
                        playSoundFrom(NeckActivity.this, getCountSoundIds(NeckActivity.this)[getCountdown(NeckActivity.this)]);
                    }
                    if (getCountdown(NeckActivity.this) == 0) {
                        ivNeckBg.setVisibility(View.GONE);
                        tvEatCountDown.setVisibility(View.GONE);
                        setAnimationPlaying(NeckActivity.this, true);
                        lottieView.playAnimation();
                        lottieLoad.playAnimation();
                        return;
                    }
                    tvEatCountDown.setText(String.valueOf(getCountdown(NeckActivity.this)));
                }
            });
        }

        // Play the "bo" sound at 9s, 14.5s and 20s after the countdown starts
        runAfterDelay(9000, firstDone -> {
            playSound(boSoundId);
            runAfterDelay(5500, secondDone -> {
                playSound(boSoundId);
                runAfterDelay(5500, thirdDone -> {
                    playSound(boSoundId);
                });
            });
        });
    }

    /**
     * Uses a plain 0-to-1 ValueAnimator as a timer: action runs with null when it ends after
     * delayMillis, unless it was cancelled first. Each call replaces the animator field, so only
     * the latest delay is paused, resumed or cancelled.
     */
    public final void runAfterDelay(long delayMillis, androidx.core.util.Consumer action) {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // onAnimationEnd also fires after a cancel, so this flag is what stops a cancelled
                // delay from running its action.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && action != null) {
                    action.accept(null);
                }
            }
        });
        animator.setDuration(delayMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
