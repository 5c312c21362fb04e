package app.status.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Entry point of the load-status overlay.
 */
public final class StatusHelper {
    private StatusHelper() {
    }

    /**
     * Wraps the view in a status frame; onRetry runs when a status view (loading, error) is
     * tapped.
     */
    public static StatusService register(View target, Function1<? super StatusService, Unit> onRetry) {
        return new StatusService(target, onRetry);
    }
}
