package app.cutout;

import l.z.c.r;

public interface EditActionListener {
    void onActionStart();
    void onActionEnd();

    /**
     * Default no-op bodies; they only reject a null listener.
     */
    public static final class EditActionDefaults {

        public static void onActionStart(EditActionListener listener) {
            r.e(listener, "this");
        }

        public static void onActionEnd(EditActionListener listener) {
            r.e(listener, "this");
        }
    }
}
