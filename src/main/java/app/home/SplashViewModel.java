package app.home;

import f.q.e0;
import f.q.v;

import l.z.c.o_2;

/**
 * Shared view model whose live data carries the close-splash event; INSTANCE is built eagerly when
 * the class loads.
 */
public final class SplashViewModel extends e0 {
    public static final String CLOSE_SPLASH_EVENT = "close_splash";
    public static final Companion Companion = new Companion(null);
    public static final SplashViewModel INSTANCE = new SplashViewModel();
    /**
     * Starts with no value until something posts the event.
     */
    public final v<String> closeSplashLiveData = new v<>();

    public static final String accessCloseSplashEvent() {
        return CLOSE_SPLASH_EVENT;
    }

    public static final SplashViewModel accessInstance() {
        return INSTANCE;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Takes a marker argument only to reach the no-argument constructor; the argument is
         * ignored.
         */
        public Companion(o_2 marker) {
            this();
        }

        public final String getCloseSplashEvent() {
            return SplashViewModel.accessCloseSplashEvent();
        }

        public final SplashViewModel getInstance() {
            return SplashViewModel.accessInstance();
        }
    }

    public final v<String> getCloseSplashLiveData() {
        return this.closeSplashLiveData;
    }

    @Override // f.q.e0
    public void d() {
        // Cleared to null when the model is torn down, so a later observer does not receive a
        // stale event.
        this.closeSplashLiveData.o(null);
    }
}
