package app.data;

import android.content.Context;

import io.objectbox.BoxStore;

public class BoxStoreHolder {

    /**
     * Stays null if initialize() was never called or failed.
     */
    public static BoxStore store;

    public static BoxStore getStore() {
        return store;
    }

    public static void initialize(Context context) {
        try {
            k.a.c builder = EntitySchema.createModel();
            builder.k("CM_STEP");
            builder.a(context.getApplicationContext());
            // If building throws, the error is only printed, store stays null, and getStore()
            // returns null.
            store = builder.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
