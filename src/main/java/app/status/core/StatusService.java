package app.status.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.status.core.callback.StatusCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Load-status overlay of one view: the view is wrapped in a frame, and showStatus puts the view of
 * the chosen status on top of it (none for ContentCallback). Tapping a status view runs the retry
 * block given to StatusHelper.register.
 */
public final class StatusService {
    private final FrameLayout container;
    private final Function1<? super StatusService, Unit> onRetry;
    private View statusView;

    StatusService(View target, Function1<? super StatusService, Unit> onRetry) {
        this.onRetry = onRetry;
        container = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(container, index, params);
        }
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void showStatus(Class<? extends StatusCallback> status) {
        if (statusView != null) {
            container.removeView(statusView);
            statusView = null;
        }
        StatusCallback callback;
        try {
            callback = status.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(status.getName(), e);
        }
        View view = callback.createView(container.getContext());
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (onRetry != null) {
                onRetry.invoke(this);
            }
        });
        statusView = view;
        // Centred at its own size, so the panel's buttons around it stay usable.
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }
}
