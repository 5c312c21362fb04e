package app.util5;

import android.graphics.Outline;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

    public static void setEnabledState(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * No over-scroll glow at the ends of the list.
     */
    public static void disableOverScroll(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * A horizontal strip of items: no over-scroll glow and no change animations.
     */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Sets the drawable as background and pads the view by padding pixels on every side.
     */
    public static void setBackgroundIcon(View view, int drawableRes, int padding) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(drawableRes);
        view.setPadding(padding, padding, padding, padding);
    }

    public static void setUnderline(TextView textView) {
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
        }
    }

    /**
     * VISIBLE when visible is true, otherwise GONE.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    public static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * Removes the image that the ImageView shows.
     */
    public static void clearImage(android.widget.ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
