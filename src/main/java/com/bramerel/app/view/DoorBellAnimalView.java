/*
 * Draws a white circle in the view centre that grows from nothing to half the view width every 2
 * seconds while fading out, and repeats without end. The constructor posts playAnimation so that
 * it runs after construction, when viewWidth is no longer 0 as it is during the constructor.
 * Detaching cancels the animation.
 */
package com.bramerel.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bramerel.app.R;

public class DoorBellAnimalView extends View {
    public int viewHeight;
    public int viewWidth;
    public Paint paint;
    public float radius;
    public ValueAnimator animator;

    public DoorBellAnimalView(Context context) {
        this(context, null);
    }

    public DoorBellAnimalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoorBellAnimalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        radius = 0;

        paint.setColor(context.getResources().getColor(R.color.white));
        post(this::playAnimation);
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void playAnimation() {
        if (animator == null) {
            // Built once. Later calls reuse it with the end radius taken from the first call, so a
            // later size change does not change the ripple's size.
            animator = ValueAnimator.ofFloat(0, viewWidth / 2f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(2000);

            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(animation -> {
                radius = (float) animation.getAnimatedValue();

                // Alpha falls linearly from 128 at radius 0 to 0 at the end radius. For example, a
                // 200 px width at radius 50 gives 128 - 50 / 100 × 128 = 64.
                int alpha = (int) (128 - radius / (viewWidth / 2f) * 128);
                paint.setAlpha(alpha);

                postInvalidate();
            });
        }
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a positive size is known.
        if (viewWidth > 0 && viewHeight > 0) {
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the last real size is kept.
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
        }
    }
}
