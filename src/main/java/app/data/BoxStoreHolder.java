/*
 * Opens the single ObjectBox store from EntitySchema's model and keeps it in a static field. If
 * building fails, the exception is only printed and store stays null, so getStore() then returns
 * null.
 */
package app.data;

import android.content.Context;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

public class BoxStoreHolder {

    public static BoxStore store;

    public static BoxStore getStore() {
        return store;
    }

    public static void initialize(Context context) {
        try {
            BoxStoreBuilder builder = EntitySchema.createModel();
            builder.name("CM_STEP");
            builder.androidContext(context.getApplicationContext());
            store = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
