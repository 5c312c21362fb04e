/*
 * Holds a Callback for reporting either a resolved image path or an error message.
 */
package app.util4;

import android.app.Activity;

public final class ActivityHelper {

    public interface Callback {
        void onSuccess(String realImagePath);
        void onError(String errMsg);
    }

    // Always throws a NullPointerException
    public final Activity getActivity() {
        throw null;
    }

    /**
     * Public and mutable; it stays null until assigned.
     */
    public Callback listener;
}
