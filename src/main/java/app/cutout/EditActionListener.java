package app.cutout;

import kotlin.jvm.internal.Intrinsics;

public interface EditActionListener {
    void onActionStart();
    void onActionEnd();

    /**
     * Default no-op bodies; they only reject a null listener.
     */
    public static final class EditActionDefaults {

        public static void onActionStart(EditActionListener listener) {
            Intrinsics.checkNotNullParameter(listener, "this");
        }

        public static void onActionEnd(EditActionListener listener) {
            Intrinsics.checkNotNullParameter(listener, "this");
        }
    }
}
