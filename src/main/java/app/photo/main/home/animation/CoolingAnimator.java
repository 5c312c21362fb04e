package app.photo.main.home.animation;

import android.os.Handler;
import android.os.Looper;

/**
 * Drives one cooling run for CoolingController: onStart and onRandom are called at once, onFinished
 * follows on the main thread after DURATION_MS. onStop belongs to a run that is stopped early,
 * which nothing here does.
 */
public final class CoolingAnimator {
    public static final long DURATION_MS = 2000L;

    public interface Callback {
        void onStart();

        void onRandom();

        void onFinished();

        void onStop();
    }

    private CoolingAnimator() {
    }

    /**
     * The level is not used for timing: every level runs for DURATION_MS.
     */
    public static void start(int level, Callback callback) {
        callback.onStart();
        callback.onRandom();
        new Handler(Looper.getMainLooper()).postDelayed(callback::onFinished, DURATION_MS);
    }
}
