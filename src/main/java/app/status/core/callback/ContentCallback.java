package app.status.core.callback;

import android.content.Context;
import android.view.View;

/**
 * The content itself, with nothing laid over it.
 */
public class ContentCallback extends StatusCallback {
    @Override
    public View createView(Context context) {
        return null;
    }
}
