package app.callback;

/**
 * Callbacks for photo and ad events. Every method has an empty default body, so a listener only
 * needs to handle the events it cares about.
 */
public interface PhotoEventListener {
    default void onSizeChanged(int redIndex, int redCount) {
    }

    default void onToggle(boolean isShow) {
    }

    default void onProgress(double progress) {
    }

    default void onMessage(String str) {
    }

    default void onDismiss() {
    }
}
