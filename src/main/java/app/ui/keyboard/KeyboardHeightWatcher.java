/*
 * Detects the soft keyboard being shown or hidden by measuring the activity's visible window frame
 * on every global layout pass. The first pass only records a baseline height. Later passes notify
 * the listener only when the height shrinks or grows by more than 200 pixels from that baseline,
 * and then move the baseline to the new height.
 */
package app.ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {
    public View decorView;
    public KeyboardListener listener;
    /**
     * The last accepted visible frame height in pixels; 0 means no baseline has been recorded yet.
     */
    public int lastHeight;

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }

    public KeyboardHeightWatcher(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                decorView.getWindowVisibleDisplayFrame(r);
                                int barHeight = r.height();
                                System.out.println("" + barHeight);
                                // The first layout pass only sets the baseline and reports
                                // nothing.
                                if (lastHeight == 0) {
                                    lastHeight = barHeight;
                                    return;
                                }
                                if (lastHeight == barHeight) {
                                    return;
                                }
                                // A drop of more than 200 px counts as the keyboard opening; going
                                // from 1800 to 1000 reports 800. Smaller drops keep the old
                                // baseline, so several small changes add up against it.
                                if (lastHeight - barHeight > 200) {
                                    if (listener != null) {
                                        listener.onKeyboardShown(lastHeight - barHeight); // shown
                                    }
                                    // The baseline moves even when no listener is set, so a
                                    // listener attached later measures changes from the latest
                                    // state.
                                    lastHeight = barHeight;
                                    return;
                                }
                                // This mirrors the shown case: a rise of more than 200 px, such as
                                // 1000 back to 1800, reports 800 as hidden.
                                if (barHeight - lastHeight > 200) {
                                    if (listener != null) {
                                        listener.onKeyboardHidden(barHeight - lastHeight); // hidden
                                    }
                                    lastHeight = barHeight;
                                }
                            }
                        });
    }

    /**
     * Builds a watcher and sets its listener in one call. The watcher itself is not returned.
     */
    public static void attachListener(Activity activity, KeyboardListener l) {
        new KeyboardHeightWatcher(activity).setListener(l);
    }

    public final void setListener(KeyboardListener l) {
        this.listener = l;
    }

}
