/*
 * A single SplashViewModel carries a close-splash signal through closeSplashLiveData. Callers
 * reach it through Companion.getInstance and read the event string through getCloseSplashEvent.
 * onCleared resets the live data to null.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplashViewModel extends ViewModel {
    public static final String CLOSE_SPLASH_EVENT = "close_splash";
    public static final Companion Companion = new Companion(null);
    /**
     * Built directly rather than through a ViewModelProvider, so every caller shares this one
     * object and its live data.
     */
    public static final SplashViewModel INSTANCE = new SplashViewModel();
    /**
     * Posting CLOSE_SPLASH_EVENT here is the way to signal the splash to close.
     */
    public final MutableLiveData<String> closeSplashLiveData = new MutableLiveData<>();

    public static final String accessCloseSplashEvent() {
        return CLOSE_SPLASH_EVENT;
    }

    public static final SplashViewModel accessInstance() {
        return INSTANCE;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getCloseSplashEvent() {
            return SplashViewModel.accessCloseSplashEvent();
        }

        public final SplashViewModel getInstance() {
            return SplashViewModel.accessInstance();
        }
    }

    public final MutableLiveData<String> getCloseSplashLiveData() {
        return this.closeSplashLiveData;
    }

    @Override // ViewModel
    public void onCleared() {
        // setValue must run on the main thread. Observers that are still attached receive null,
        // which differs from any event string.
        this.closeSplashLiveData.setValue(null);
    }
}
