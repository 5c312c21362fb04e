/*
 * Runs a guided breathing session. Once the bell sound has loaded, a spoken three-second countdown
 * starts. After it, a 24-second cycle toggles inhale and exhale text with a bell every two seconds
 * while a Lottie animation plays. When the cycle ends, the session is recorded with the health
 * service, and a one-second timer opens the completion screen if the activity is in the foreground
 * and logs the finish with the launch source. The three timers and the SoundPool are created in
 * init and torn down together by releaseResources. Leaving during the countdown pauses it, and
 * leaving later ends the session.
 */
package com.draratia.app.main.animation.breath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMTimer2;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;

import app.data.AppFactory;
import app.data.health.HealthEntryService;
import app.ui.base.BaseViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BreathingActivity extends BaseViewActivity {

    @BindView(R.id.tv_breathing_time)
    public TextView tvBreathingTime;

    @BindView(R.id.tv_breathing_step)
    public TextView tvBreathingStep;

    @BindView(R.id.tv_breathing_count_down)
    public TextView tvBreathingCountDown;

    @BindView(R.id.lav_breath_animation)
    public LottieAnimationView mLavBreathAnimation;

    public ICMTimer countdownTimer;
    public ICMTimer breathTimer;
    public ICMTimer completeTimer;

    public SoundPool soundPool;
    /**
     * The array is indexed by the countdown value, so soundIds[countdown] plays the number just
     * reached and index 0 plays the go cue.
     */
    public int[] soundIds; // 0: go, 1: 1, 2: 2, 3: 3
    public int bellSoundId;

    /**
     * Counts down from 3 to 0. A value from 1 to 3 means the countdown is still running, and
     * onPause and onResume use this to choose between pausing and ending.
     */
    public int countdown = 3;
    public int elapsedSeconds = 0;
    public int breathStep = 1; // 1: inhale, 2: exhale, 3: finished
    /**
     * onPause sets this to false and onResume sets it back to true at its end. The completion
     * timer opens the next screen only while it is true.
     */
    public boolean isResumed = true;

    public String source;

    @Override
    public int getLayoutId() {
        return R.layout.activity_breathing_step;
    }

    @Override
    public void init() {
        super.init();

        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("from");
        }

        // Initialize UI
        tvBreathingCountDown.setText(String.valueOf(countdown));

        countdownTimer = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        breathTimer = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        completeTimer = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);

        // Initialize SoundPool
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        // Sounds load asynchronously. The bell is queued last, and when it finishes loading, the
        // "3" cue plays and the countdown starts.
        soundPool.setOnLoadCompleteListener((pool, id, statusCode)->{
            if(bellSoundId == id){
                playSound(soundIds[3]);
                startCountdown();
            }
        });

        // Load sounds
        soundIds = new int[]{
                loadSound(R.raw.go),
                loadSound(R.raw.count_1),
                loadSound(R.raw.count_2),
                loadSound(R.raw.count_3)
        };
        bellSoundId = loadSound(R.raw.bo);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing once completeSession has set breathStep to 3.
        if (3 == breathStep) {
            return;
        }

        onLayoutReady();

        finish();
        // When onDestroy calls this again, it does nothing further, because every resource is
        // nulled after its first release.
        releaseResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate so the screen stays on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        isResumed = false;
        // While the countdown is between 1 and 3, the timer is only stopped so onResume can
        // restart it. At 0 the breathing cycle is running, and leaving ends the session.
        if (countdown > 0 && countdown <= 3) {
            stopCountdown();
        }else {
            finish();
            releaseResources();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back during the countdown picks it up where it was paused.
        if (!isResumed && countdown > 0 && countdown <= 3) {
            startCountdown();
        }
        isResumed = true;
    }

    public final int loadSound(int soundResId) {
        return soundPool.load(this, soundResId, 1);
    }

    public final void startCountdown() {
        // A countdown that has already reached 0 skips straight to the breathing cycle.
        if(countdown <= 0){
            startBreathCycle();
            return;
        }
        if (countdownTimer == null) {
            return;
        }
        // Fires every 1000 ms after a 1000 ms delay. Each tick decrements first, so starting from
        // 3 it plays soundIds[2], then [1], then [0] (go), and the third tick starts the cycle.
        countdownTimer.start(1000, 1000, new ICMTimerListener() {
            @Override
            public void onComplete(long startTime) {
                countdown--;
                playSound(soundIds[countdown]);
                if (countdown == 0) {
                    startBreathCycle();
                } else {
                    tvBreathingCountDown.setText(String.valueOf(countdown));
                }
            }
        });
    }

    public final void startBreathCycle() {
        if (countdownTimer != null) {
            // The repeating countdown timer is not stopped inside its own tick, so it is stopped
            // here.
            countdownTimer.stop();
        }
        tvBreathingCountDown.setVisibility(View.GONE);

        tvBreathingStep.setText(R.string.breath_in);
        mLavBreathAnimation.playAnimation();

        if (breathTimer == null) {
            return;
        }
        // Ticks once a second, and elapsedSeconds drives both the remaining-time display and the
        // breath phase.
        breathTimer.start(1000, 1000, new ICMTimerListener() {
            @Override
            public void onComplete(long startTime) {
                elapsedSeconds++;

                int remainingSeconds = 24 - elapsedSeconds;
                // Single digits get a leading zero. For example, elapsed 15 leaves 9 and shows
                // 00:09, and elapsed 24 shows 00:00.
                String secondStr = remainingSeconds < 10 ? "0"+remainingSeconds : String.valueOf(remainingSeconds);
                tvBreathingTime.setText(String.format("00:%s", secondStr));

                if (elapsedSeconds >= 24) {
                    // Session complete
                    completeSession();

                    HealthEntryService serviceEntry = AppFactory.getInstance().createInstance(HealthEntryService.class);
                    // The breath pull is recorded only when the health service instance is
                    // available.
                    if(null != serviceEntry){
                        serviceEntry.recordPull("pull_breath",1);
                    }
                } else if (elapsedSeconds % 2 == 0 && elapsedSeconds < 24) {
                    // Play bell and toggle breath step every 2 seconds
                    playSound(bellSoundId);
                    // Flips happen on even seconds from 2 to 22, which is eleven flips. Starting
                    // on inhale, this gives twelve two-second phases: six inhales and six exhales.
                    showBreathStep(breathStep == 1 ? 2 : 1);
                }
            }
        });
    }

    public final void showBreathStep(int step) {
        // Any step other than 2 is shown as inhale.
        if (2 == step) {
            tvBreathingStep.setText(R.string.breath_out);
            breathStep = 2;
        }else {
            tvBreathingStep.setText(R.string.breath_in);
            breathStep = 1;
        }
    }

    public final void completeSession() {
        mLavBreathAnimation.cancelAnimation();
        // Step 3 marks the session as finished, so Back is ignored from here on.
        breathStep = 3;
        if (breathTimer != null) {
            breathTimer.stop();
        }

        if (null == completeTimer) {
            return;
        }
        // Started with a 1000 ms delay and a 0 interval, and used as the single delayed hand-off
        // to the completion screen.
        completeTimer.start(1000, 0, new ICMTimerListener() {
            @Override
            public void onComplete(long startTime) {
                // If the activity is already finishing, nothing is opened or logged.
                if (isFinishing()) {
                    return;
                }

                // If the activity is paused, the completion screen is skipped, but the finish is
                // still logged below.
                if (isResumed) {
                    Intent intent = new Intent(BreathingActivity.this, BreathCompleteActivity.class);
                    startActivity(intent);

                    onDataReady();
                }

                JSONObject json = new JSONObject();
                UtilsJson.JsonSerialization(json,"from", source);
                UtilsLog.log("breath", "finish", json);
            }
        });
    }

    public final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    public final void playSound(int soundId) {
        if (soundPool != null) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Stops each timer and releases the SoundPool, nulling every field. Repeat calls then do
     * nothing, and later playSound calls or null-checked timer starts are skipped.
     */
    public final void releaseResources() {
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
        if (breathTimer != null) {
            breathTimer.stop();
            breathTimer = null;
        }
        if (completeTimer != null) {
            completeTimer.stop();
            completeTimer = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public static void start(Context context, String from){
        if(null == context){
            return;
        }

        Intent intent = new Intent(context, BreathingActivity.class);
        intent.putExtra("from", from);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        logStart(from);
    }

    public static void logStart(String from){
        // Launches with an empty or null source are not logged.
        if(TextUtils.isEmpty(from)){
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        UtilsLog.log("breath", "start", json);
    }
}
