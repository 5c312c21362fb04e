/*
 * Detects the soft keyboard being shown or hidden by comparing the root view's height with the
 * visible window frame after each global layout. Registered listeners are told only when the state
 * flips. The constructor registers the observer on the view tree, so creating one starts
 * observation. Listeners are added straight to the public list.
 */
package app.util5;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 软键盘显示/隐藏监听
 */
public class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public boolean keyboardVisible;
    public final List<KeyboardListener> listeners = new LinkedList<>();

    public KeyboardVisibilityObserver(View rootView) {
        this(rootView, false);
    }

    public KeyboardVisibilityObserver(View rootView, boolean keyboardVisible) {
        this.rootView = rootView;
        this.keyboardVisible = keyboardVisible;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // The measurement runs 50ms later on the UI thread, after the window has had time to
        // settle.
        rootView.postDelayed(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            // For example, a root height of 2400 and a visible frame 1500 tall give 900, which is
            // reported as the keyboard height. This figure also counts any other area outside the
            // visible frame.
            int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

            // 300 is in raw pixels. A difference of exactly 300 matches neither branch, so the
            // state stays as it was.
            if (!keyboardVisible && heightDiff > 300) {
                keyboardVisible = true;
                notifyKeyboardShown(heightDiff);
            } else if (keyboardVisible && heightDiff < 300) {
                keyboardVisible = false;
                notifyKeyboardHidden();
            }
        }, 50);
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public final void notifyKeyboardShown(int keyboardHeight) {
        for (KeyboardListener listener : listeners) {
            // Null entries in the list are skipped.
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }

        }
    }

    public final void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public   interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
