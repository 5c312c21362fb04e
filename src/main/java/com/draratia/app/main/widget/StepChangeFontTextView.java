/*
 * Scales this text view's text to the app's current font level. On its first attach it records the
 * text size as a base, then registers with FontLevelService until it is detached. Each change
 * notification sets the size to that base times FontSizeManager's scale. On the first window focus
 * it applies the scale once, so the view starts at the current level without waiting for a change.
 */
package com.draratia.app.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.data.AppFactory;
import app.font.FontLevelListener;
import app.font.FontLevelService;
import app.util3.FontSizeManager;

public class StepChangeFontTextView extends AppCompatTextView implements FontLevelListener {
    public float originalTextSize;
    /**
     * Set on the first focus gain, so the focus-driven rescale runs only once per view instance.
     */
    public boolean focusHandled;

    public StepChangeFontTextView(Context context) {
        this(context, null);
    }

    public StepChangeFontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepChangeFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFontLevelChanged() {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, the same unit getTextSize returns, so base and
        // result match: a 40px base at scale 1.25 becomes 50px.
        setTextSize(0, originalTextSize * FontSizeManager.instance.getFontScale());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Captured on the first attach only, so a size already changed by applyFontSize does not
        // become the new base when the view is attached again.
        if (originalTextSize == 0) {
            originalTextSize = getTextSize();
        }
        // Listening is limited to the time the view is in a window; onDetachedFromWindow removes
        // this same listener.
        AppFactory.getInstance().createInstance(FontLevelService.class).addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppFactory.getInstance().createInstance(FontLevelService.class).removeListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusHandled) {
            focusHandled = true;
            onFontLevelChanged();
        }
    }
}
