/*
 * Renders a text watermark to a bitmap. setTemplate swaps in one of three template layouts and
 * fills in the text, then a posted task turns the inflated view into a bitmap and passes it to the
 * callback. The callback must be set before that posted task runs for it to receive the bitmap.
 */
package com.bramerel.app.main.make.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramerel.app.R;

import app.util5.BitmapUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WatermarkCreatorView extends FrameLayout {

  public WatermarkCreatorView(Context context) {
    this(context, null);
  }

  public WatermarkCreatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WatermarkCreatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // Renders the inflated template into a bitmap and hands it to the callback
  private void notifyCallback(WatermarkCreatorView creatorView) {
    Function1<Bitmap, Unit> callbackCopy = creatorView.getCallback();
    // With no callback set, nothing is rendered.
    if (callbackCopy != null) {
      View template = creatorView.getChildAt(0);
      Bitmap bitmap = BitmapUtils.createBitmapFromView(template);
      callbackCopy.invoke(bitmap);
    }
  }

  public final void setTemplate(int typeTemplate, String content) {
    // Clearing first keeps the new template at child index 0, which notifyCallback renders.
    removeAllViews();
    // Only 0, 1 and 2 pick a layout; any other value leaves layoutId at 0.
    int layoutId = 0;
    if (typeTemplate == 0) layoutId = R.layout.template_watermark_name0;
    else if (typeTemplate == 1) layoutId = R.layout.template_watermark_nameh;
    else if (typeTemplate == 2) layoutId = R.layout.template_watermark_namev;
    inflate(getContext(), layoutId, this);
    TextView textView = findViewById(R.id.textWatermark);
    textView.setText(content);
    // Posting delays the render to a later turn of the UI thread's message queue, after this call
    // has returned.
    post(() -> WatermarkCreatorView.this.notifyCallback(WatermarkCreatorView.this));
  }

  @SuppressWarnings("unchecked")
  public final Function1<Bitmap, Unit> getCallback() {
    return (Function1<Bitmap, Unit>) this.callback;
  }

  public final void setCallback(Function1<? super Bitmap, Unit> callback) {
    this.callback = callback;
  }

  public Function1<? super Bitmap, Unit> callback;
}
