/*
 * Builds five equal star images in a row. A tap goes through setRating, which stops any pulse,
 * updates each star's selected state and reports the rating. The pulse animates the whole bar's
 * alpha and is always cleared back to full opacity when stopped.
 */
package com.draratia.app.main.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draratia.app.R;

/**
 * Five stars in a row: a tap on the n-th star lights the first n and reports rating n. While no
 * star is picked, the stars can pulse to invite a tap (start/stopStarAnimation).
 */
public class StarRatingBar extends LinearLayout {

    public interface OnRatingListener {
        void onRating(int rating);
    }

    public static final int STARS = 5;

    private OnRatingListener listener;
    private ObjectAnimator animator;

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 36 dp in pixels; at density 3 that is 108.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.selector_rate_star);
            // A fresh copy per pass so each lambda keeps its own star's rating.
            int rating = i + 1;
            star.setOnClickListener(v -> setRating(rating));
            addView(star, new LayoutParams(size, size));
        }
    }

    public void setListener(OnRatingListener listener) {
        this.listener = listener;
    }

    public void setRating(int rating) {
        stopStarAnimation();
        for (int i = 0; i < STARS; i++) {
            // Rating 3 selects children 0 to 2; rating 0 clears them all.
            getChildAt(i).setSelected(i < rating);
        }
        if (listener != null) {
            // Also fires when setRating is called from code, not only on a tap.
            listener.onRating(rating);
        }
    }

    public void startStarAnimation() {
        // Stopping first keeps only one pulse running.
        stopStarAnimation();
        // Fades the whole row between full and half opacity, 600 ms each way, until cancelled.
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stopStarAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Restores full opacity, since a cancel can leave the row part-faded.
        setAlpha(1f);
    }
}
