package app.status.core.callback;

import android.content.Context;
import android.view.View;

/**
 * One load status; createView returns the view laid over the content, or null to show the content
 * itself.
 */
public abstract class StatusCallback {
    public abstract View createView(Context context);
}
