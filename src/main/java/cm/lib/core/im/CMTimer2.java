/*
 * Schedules one repeating or one-shot tick through a Handler on the main looper. Each instance has
 * at most one active tick, because start first cancels the previous one.
 */
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;

/**
 * A timer on the main thread.
 */
public class CMTimer2 implements ICMTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick;

    public CMTimer2() {
    }

    @Override
    public void start(long delay, long period, ICMTimerListener listener) {
        stop();
        if (listener == null) {
            return;
        }
        // Uptime excludes deep sleep; with delay 1000 and period 500, fromStart is about 1000,
        // 1500, 2000.
        long startTime = SystemClock.uptimeMillis();
        mTick = new Runnable() {
            @Override
            public void run() {
                // The next tick is posted before the listener runs, so a stop() call from inside
                // the listener removes it.
                if (period > 0) {
                    mHandler.postDelayed(this, period);
                } else {
                    // A period of 0 or less fires once and then clears the tick.
                    mTick = null;
                }
                listener.onComplete(SystemClock.uptimeMillis() - startTime);
            }
        };
        // A negative delay is clamped to fire as soon as possible.
        mHandler.postDelayed(mTick, Math.max(0, delay));
    }

    @Override
    public void stop() {
        if (mTick != null) {
            mHandler.removeCallbacks(mTick);
            mTick = null;
        }
    }
}
