/*
 * Text view for countdown digits that makes each new value pop. Setting text through
 * setTextWithAnim starts a 200 ms scale from 1.5 times size down to normal, around the view's
 * centre. Only one animation is tracked: starting another cancels the one running, and detaching
 * from the window cancels it too.
 */
package com.draratia.app.core.stretch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownTextView extends AppCompatTextView {

    public ScaleAnimation scaleAnimation;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void playScaleAnimation() {
        if (this.scaleAnimation != null) {
            this.scaleAnimation.cancel();
        }

        // A pivot of 0.5 relative to the view on both axes keeps the text centred while it
        // shrinks.
        this.scaleAnimation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.scaleAnimation.setDuration(200);
        startAnimation(this.scaleAnimation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.scaleAnimation != null) {
            this.scaleAnimation.cancel();
        }
    }

    public void setTextWithAnim(int resid) {
        setText(resid);
        playScaleAnimation();
    }

    public void setTextWithAnim(String text) {
        setText(text);
        playScaleAnimation();
    }
}
