/*
 * Shows a vertical queue of CustomScanItemView rows, each with its own stripe animation, and moves
 * them like a ticker: the top row fades out and the next rows slide up. setCustomScanItemViewList
 * must run before startAnimations, because it chains each row's tip-view animation to the next
 * scroll. startAnimations adds all rows hidden and reveals the first two. Each scroll advances
 * currentIndex, which indexes itemViews rather than the layout's children. Stripe animators pause
 * and resume with window attachment.
 */
package com.alvaza.cmanimlib.view.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SecurityScanView extends LinearLayout {
    public List<CustomScanItemView> itemViews;
    /**
     * Index into itemViews of the row now at the top; rows above it stay in the list after they
     * leave the layout.
     */
    public int currentIndex = 0;
    public SecurityScanView.ScanListener listener;

    public SecurityScanView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        setOrientation(LinearLayout.VERTICAL);
        itemViews = new ArrayList<>();
    }

    public void setCustomScanItemViewList(List<CustomScanItemView> list) {
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Every row but the last hands control to scrollItemsUp when its tip animation
                // ends; the last one reports onScrollFinished instead, which is all a single row
                // gets.
                if (i < list.size() - 1) {
                    list.get(i).setTipViewAnimationListener(this::scrollItemsUp);
                } else {
                    list.get(i).setTipViewAnimationListener(() -> {
                        if (listener != null) {
                            listener.onScrollFinished();
                        }
                    });
                }
            }
            // Rows are appended, so a second call extends the queue rather than replacing it.
            itemViews.addAll(list);
        }
    }

    public final void startAnimations() {
        for (int i = 0; i < itemViews.size(); i++) {
            CustomScanItemView v = itemViews.get(i);
            addView(v);
            v.setVisibility(View.INVISIBLE);
            //　水平移动动画
            ScanItemProgressView progressView = v.progressView;
            if (progressView.animator != null) {
                progressView.animator.removeAllListeners();
                progressView.animator.cancel();
            }
            // Runs 1000 stripe periods over 700,000 ms, one period every 700 ms; e.g. at density 2
            // the period is 40 + 10 = 50 px and the value climbs to 50,000. onDraw only uses it
            // modulo the period.
            progressView.animator = ValueAnimator.ofInt(0,
                    (ScanItemProgressView.stripeWidth + ScanItemProgressView.gapWidth) * 1000);
            progressView.animator.setDuration(700000);
            progressView.animator.setInterpolator(new LinearInterpolator());
            progressView.animator.addUpdateListener(animation -> {
                progressView.offset = (int) animation.getAnimatedValue();
                progressView.invalidate();
            });
            progressView.animator.start();
        }
        // The entrance below reads itemViews.get(0), so it is skipped when there are no rows.
        if (itemViews.isEmpty()) {
            return;
        }
        // 进入
        ValueAnimator scrollTop = ValueAnimator.ofFloat(0, 1f);
        scrollTop.setDuration(200);
        scrollTop.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The first item is shown fully, the second, when there is one, at half content alpha
            // as the upcoming one.
            itemViews.get(0).setContentViewAlpha(value * 1f);
            // Slides up from 30 px below its place over 200 ms: value 0.5 leaves a 15 px offset.
            itemViews.get(0).setTranslationY((1f - value) * 30f);
            if (itemViews.size() > 1) {
                itemViews.get(1).setContentViewAlpha(value * 0.5f);
                itemViews.get(1).setTranslationY((1f - value) * 30f);
            }
        });
        scrollTop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                itemViews.get(0).setVisibility(View.VISIBLE);
                itemViews.get(0).setContentViewAlpha(0);
                if (itemViews.size() > 1) {
                    itemViews.get(1).setVisibility(View.VISIBLE);
                    itemViews.get(1).setContentViewAlpha(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // Reports index 0 as the first row at the top.
                    listener.onItemScrolledToTop(0);}}
        });
        scrollTop.start();
    }

    public void scrollItemsUp() {
        if (!itemViews.isEmpty()){
            int index = currentIndex;
            CustomScanItemView itemView = itemViews.get(index);
            //　一个callBack，处理两个动画
            //先实现透明度动画，在移除队首
            PropertyValuesHolder rotationX =
                    PropertyValuesHolder.ofFloat("alpha", itemView.getAlpha(), 0f);
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0f, -30f);
            ObjectAnimator animator =
                    ObjectAnimator.ofPropertyValuesHolder(itemView, rotationX, translationY);
            animator.setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Removing the faded row lets the vertical LinearLayout pull the remaining
                    // rows up by its height.
                    removeView(itemView);
                    if (itemView.progressView.animator != null) {
                        itemView.progressView.animator.cancel();
                    }
                }
            });
            animator.start();
            // Only the two rows after the top (distance 0 and 1) animate, and rows further down
            // stay hidden. E.g. index 0 with four rows: row 1 reaches full content alpha, row 2
            // appears at half, and row 3 waits.
            for (int i = index + 1; i < itemViews.size(); i++) {
                CustomScanItemView v = itemViews.get(i);
                int distance = i - index - 1;
                if (distance < 2) {
                    ValueAnimator scrollTop = ValueAnimator.ofFloat(0, 1f);
                    scrollTop.setDuration(200);
                    scrollTop.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        // Moves the row up by its own height while the row above fades, over the
                        // same 200 ms.
                        v.setTranslationY(-(float) v.getHeight() * value);
                        if (distance == 0) {
                            v.setContentViewAlpha(0.5f + 0.5f * value);
                        } else if (distance == 1) {
                            v.setProgressViewAlpha(value);
                            v.setContentViewAlpha(value * 0.5f);
                        }
                    });
                    scrollTop.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            v.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Clears the slide because removing the faded row already shifts this
                            // row up through layout; keeping the translation would move it twice.
                            v.setTranslationY(0);
                            if (distance == 0) {
                                // Only the row directly below advances currentIndex, so each
                                // scroll moves it by exactly one and the listener gets the new top
                                // index.
                                currentIndex++;
                                if (listener != null) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("scrollItemView onItemScrollToTop currentIndexAtTop:");
                                    sb.append(currentIndex);
                                    listener.onItemScrolledToTop(currentIndex);
                                }
                            }
                        }
                    });
                    scrollTop.start();
                }
            }
        }
    }

    public CustomScanItemView getCurrentTopItemView() {
        // Returns null only when no rows were set; otherwise it returns the row at currentIndex.
        return itemViews.isEmpty() ? null : itemViews.get(currentIndex);
    }

    public SecurityScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecurityScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListItemListener(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (CustomScanItemView v : itemViews) {
            if (v.progressView.animator != null) {
                v.progressView.animator.resume();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (CustomScanItemView v : itemViews) {
            if (v.progressView.animator != null) {
                v.progressView.animator.pause();
            }
        }
    }

    /**
     * onItemScrolledToTop receives 0 after the entrance, then the new currentIndex after each
     * scroll; onScrollFinished fires when the last row's tip animation ends.
     */
    public interface ScanListener {
        void onItemScrolledToTop(int index);

        void onScrollFinished();
    }
}
