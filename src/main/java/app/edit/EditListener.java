/*
 * Base listener for image editor events; every method is an empty no-op, so subclasses override
 * only the events they handle.
 */
package app.edit;

import android.graphics.Bitmap;

public abstract class EditListener {
    public void onBitmapPreview(final Bitmap bitmap, final int count) {
    }

    public void onScaleChanged(final float count) {
    }

    public void onCompareStart() {
    }

    public void onCompareEnd() {
    }

    public void onBitmapUpdated(final Bitmap bitmap) {
    }
}
