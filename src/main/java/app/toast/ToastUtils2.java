package app.toast;

import android.widget.Toast;

/**
 * Shows a Toast the caller has already built (text, duration and gravity are set by the caller).
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(Toast toast) {
        toast.show();
    }
}
