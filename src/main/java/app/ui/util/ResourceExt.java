/*
 * Wraps two resource lookups, each taking the resource id first and the context second: a color
 * through ContextCompat, and a dimension in pixels.
 */
package app.ui.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ResourceExt {

    public static final int getColor(int id, Context context) {
        return ContextCompat.getColor(context, id);
    }

    public static final float getDimension(int id, Context context) {
        return context.getResources().getDimension(id);
    }
}
