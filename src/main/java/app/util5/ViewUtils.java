package app.util5;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/**
 * View helpers of the photo module.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Gives a tool panel created in code full width and its own height, unless it already has
     * layout params.
     */
    public static void setupView(View view) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Clips the view to a rounded rectangle; the radius is in dp.
     */
    public static void setCornerRadius(View view, int radiusDp) {
        if (view == null) {
            return;
        }
        final float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
