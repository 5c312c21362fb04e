package app.stat;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the screens that the ad layer opens on its own (splash ad page).
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
