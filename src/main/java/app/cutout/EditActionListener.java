package app.cutout;

/**
 * Start and end of a long action (for example a download) in a tool panel; both bodies are empty
 * by default.
 */
public interface EditActionListener {
    default void onActionStart() {
    }

    default void onActionEnd() {
    }
}
