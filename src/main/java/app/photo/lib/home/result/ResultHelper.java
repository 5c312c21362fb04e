package app.photo.lib.home.result;

/**
 * Picks the result that the completion page shows for an animation type (1 cooling, 2 battery
 * saver, 3 clean, 4 boost): exactly one callback runs per call.
 */
public final class ResultHelper {
    public interface Callback {
        void onSaveBattery();

        void onCooldown();

        void onNone();

        void onSkipped();
    }

    private ResultHelper() {
    }

    public static void show(int type, Callback callback) {
        switch (type) {
            case 1:
                callback.onCooldown();
                break;
            case 2:
                callback.onSaveBattery();
                break;
            case 3:
            case 4:
                callback.onNone();
                break;
            default:
                callback.onSkipped();
        }
    }
}
