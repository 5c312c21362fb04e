/*
 * Drives a plank timer screen: attachView loads sounds, and once the last one is loaded a
 * countdown runs, after which a count-up timer counts whole seconds until finish saves the total
 * to PlankStore. Two timers, a SoundPool and the seconds and countdownLeft counters are shared by
 * the callbacks. reset stops and drops them, so attachView must run again before the timer can
 * restart. View updates are skipped whenever view is null.
 */
package app.timer;

import android.media.SoundPool;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.im.CMTimer2;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;

import com.draratia.app.R;

import app.data.AppFactory;
import com.draratia.app.util.DateUtils;

public class TimerPresenterImpl extends CMObserver<Object> implements TimerPresenter {
    public TimerView view;
    public ICMTimer countUpTimer;
    public ICMTimer countdownTimer;
    public SoundPool soundPool;
    public int seconds;
    public int[] countdownSounds;
    public int finishSoundId;
    /**
     * Starts at 4 and is decremented before each use, so the sounds at indexes 3, 2, 1 and 0 play
     * in turn.
     */
    public int countdownLeft = 4;
    public PlankStore plankStore;

    @Override
    public void attachView(TimerView view) {
        this.view = view;
        countdownTimer = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        countUpTimer = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        plankStore = AppFactory.getInstance().createInstance(PlankStore.class);
        soundPool = new SoundPool.Builder().setMaxStreams(3).build();
        // The countdown begins once the last sound has finished loading
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (sampleId == finishSoundId) {
                startCountdown();
            }
        });
        // Index order go, 1, 2, 3 lets countdownLeft pick the sound directly: 3 plays count_3 and
        // 0 plays go.
        countdownSounds = new int[]{
                loadSound(R.raw.go), loadSound(R.raw.count_1), loadSound(R.raw.count_2), loadSound(R.raw.count_3)
        };
        finishSoundId = loadSound(R.raw.bo);
        if (view != null) {
            view.setTimerText(view.getString(R.string.get_ready));
            long time = plankStore.getPlankSecondsOn(DateUtils.getToday());
            // Today's longest stored session is shown as minutes and seconds when the screen
            // opens.
            view.setDateRange(DateUtils.getMinutes(time), DateUtils.getSeconds(time));
        }
    }

    @Override
    public long getElapsedMillis() {
        // Multiplying by a long keeps large second counts from overflowing int.
        return seconds * 1000L;
    }

    @Override
    public void reset() {
        view = null;
        if (soundPool != null) {
            soundPool.release();
        }
        if (countUpTimer != null) {
            countUpTimer.stop();
            countUpTimer = null;
        }
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
        seconds = 0;
        // Timers are set to null, so start and startCountdown do nothing until attachView creates
        // new ones.
        countdownLeft = 4;
    }

    public final int loadSound(int resId) {
        return soundPool.load(AppFactory.getApplication(), resId, 1);
    }

    public final void playSound(int soundId) {
        if (soundPool != null) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    public final void startCountdown() {
        if (countdownTimer == null) return;

        countdownTimer.start(1000, 1000, new ICMTimerListener() {
            @Override
            public void onComplete(long fromStart) {
                // Trace: ticks take countdownLeft from 4 to 3, 2, 1 and 0, showing "3", "2", "1"
                // and "GO"; the fifth tick reaches -1, starts the count-up, stops this timer and
                // restores 4.
                if (--countdownLeft < 0) {
                    start();
                    if (countdownTimer != null) {
                        countdownTimer.stop();
                    }
                    countdownLeft = 4;
                    return;
                }
                playSound(countdownSounds[countdownLeft]);
                if (view != null) {
                    if (countdownLeft == 0) {
                        view.setTimerText("GO");
                    } else {
                        view.setTimerText(String.valueOf(countdownLeft));
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // Converts whole seconds to milliseconds for savePlank, and the view receives the same
        // value.
        plankStore.savePlank(seconds * 1000);
        if (view != null) {
            view.setDuration(seconds * 1000);
        }
    }

    public final void start() {
        if (view != null) {
            view.setTimerText("00:00");
        }
        if (countUpTimer == null) return;

        countUpTimer.start(1000, 1000, new ICMTimerListener() {
            @Override
            public void onComplete(long fromStart) {
                seconds++;
                // Play a cue every ten seconds
                if (seconds % 10 == 0 && soundPool != null) {
                    playSound(finishSoundId);
                }
                if (view != null) {
                    view.setTimerText(DateUtils.formatSeconds(seconds));
                }
            }
        });
    }
}
