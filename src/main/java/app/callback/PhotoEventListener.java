package app.callback;

/**
 * Callbacks for photo and ad events. Defaults gives empty bodies so a listener only needs to
 * handle the events it cares about.
 */
public interface PhotoEventListener {
    void onSizeChanged(int redIndex, int redCount);

    void onToggle(boolean isShow);

    void onProgress(double progress);

    void onMessage(String str);

    void onDismiss();

    final class Defaults {
        public static void onMessage(final PhotoEventListener $this, final String str) {
        }

        public static void onProgress(final PhotoEventListener $this, final double str) {
        }

        public static void onToggle(final PhotoEventListener $this, final boolean isShow) {
        }

        public static void onDismiss(final PhotoEventListener $this) {
        }

        public static void onSizeChanged(final PhotoEventListener $this, final int redIndex, final int redCount) {
        }
    }
}
