/*
 * Shows an unlocked result with a preview image and a see-video button whose taps go to a callback
 * the caller supplies.
 */
package com.bramerel.app.main.make.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnlockResultView extends FrameLayout {

  public UnlockResultView(Context context) {
    this(context, null);
  }

  public UnlockResultView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UnlockResultView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(getContext(), R.layout.view_unlock_result, this);
  }

  public final void setOnSeeVideoListener(Function0<Unit> callback) {
    // Each call sets the click handler again; the handler reads seeVideoListener when the tap
    // happens, so a null callback leaves taps with no effect.
    this.seeVideoListener = callback;
    ((FrameLayout) findViewById(R.id.flSeeVideo)).setOnClickListener(v -> UnlockResultView.this.onSeeVideoClick(v));
  }

  public final Function0<Unit> getOnSeeVideoListener() {
    return this.seeVideoListener;
  }

  /**
   * The field is public, so it can be replaced without the setter, and clicks still see the new
   * value.
   */
  public Function0<Unit> seeVideoListener;

  private void onSeeVideoClick(View v) {
    Function0<Unit> listener = this.seeVideoListener;
    if (listener != null) {
      listener.invoke();
    }
  }

  public final void setPreviewBitmap(Bitmap bitmap) {
    // Null bitmaps are skipped, leaving any earlier preview in place.
    if (bitmap != null) {
      ((ImageView) findViewById(R.id.imagePreview)).setImageBitmap(bitmap);
    }
  }
}
