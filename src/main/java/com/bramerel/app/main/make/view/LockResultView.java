/*
 * Shows a locked result card: it inflates a layout with a rounded card, a preview image and a
 * Lottie animation, and passes taps on the free-use button to a callback the caller supplies.
 * Callers set the preview with setPreviewBitmap, start the animation with playLottie and undo both
 * with clearPreview.
 */
package com.bramerel.app.main.make.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.app.R;

import app.util5.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LockResultView extends FrameLayout {

  public LockResultView(Context context) {
    this(context, null);
  }

  public LockResultView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LockResultView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.mp_lock_layout, this);
    LinearLayout linearLayout = findViewById(R.id.llLockCard);
    // The card corners are rounded once, at construction, so later calls do not need to do it.
    ViewUtils.setCornerRadius(linearLayout, 16);
  }

  public final void setOnSeeVideoListener(Function0<Unit> callback) {
    this.seeVideoListener = callback;
    // The click handler reads the field when the tap happens, so the latest callback is the one
    // invoked, and a null callback makes taps do nothing.
    findViewById(R.id.btnFreeUse).setOnClickListener(v -> LockResultView.this.onSeeVideoClick(v));
  }

  public final Function0<Unit> getOnSeeVideoListener() {
    return this.seeVideoListener;
  }

  public Function0<Unit> seeVideoListener;

  private void onSeeVideoClick(View v) {
    Function0<Unit> listener = this.seeVideoListener;
    if (listener != null) {
      listener.invoke();
    }
  }

  public final void playLottie() {
    LottieAnimationView lottieView = findViewById(R.id.lottieView);
    ViewUtils.show(lottieView);
    // Start the animation only if it is not already running
    if (!((LottieAnimationView) findViewById(R.id.lottieView)).isAnimating()) {
      ((LottieAnimationView) findViewById(R.id.lottieView)).playAnimation();
    }
  }

  /**
   * The animation is stopped and the image emptied, but the Lottie view is not hidden again after
   * playLottie showed it.
   */
  public final void clearPreview() {
    ((LottieAnimationView) findViewById(R.id.lottieView)).cancelAnimation();
    ((ImageView) findViewById(R.id.image)).setImageBitmap(null);
  }

  public final void setPreviewBitmap(Bitmap bitmap) {
    // A null bitmap is ignored and the current preview stays; use clearPreview to empty it.
    if (bitmap != null) {
      ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);
    }
  }
}
