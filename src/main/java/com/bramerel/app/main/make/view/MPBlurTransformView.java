/*
 * Offers a choice between the original and a blurred version of the current preview and reports
 * each result to the attached listener with code 11. setActionListener takes the listener's
 * preview as the source. Tapping the blur option blurs it at the seek bar's level, releasing the
 * seek bar at a positive level blurs again, and tapping original sends the unblurred source back.
 * Cancel and confirm notify the listener and then drop the source, so later blurs do nothing until
 * setActionListener is called again.
 */
package com.bramerel.app.main.make.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bramerel.app.R;
import com.bramerel.app.bean.WatermarkEntity;

import app.cutout.WatermarkEditor;
import app.util5.BitmapUtils;
import app.util5.ViewUtils;
import cm.lib.utils.ViewExtKt;

public final class MPBlurTransformView extends FrameLayout implements WatermarkEditor {

  public MPBlurTransformView(Context context) {
    this(context, null);
  }

  public MPBlurTransformView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MPBlurTransformView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(getContext(), R.layout.view_mk_blur, this);
    setupListeners();
  }

  /**
   * Rounds both option frames, attaches every click and seek bar handler, then clicks the original
   * option so the view starts with original selected and the seek bar hidden; at construction no
   * listener is attached, so that click reports nothing.
   */
  public final void setupListeners() {
    FrameLayout flOrigin = (FrameLayout) findViewById(R.id.flOrigin);
    ViewUtils.setCornerRadius(flOrigin, 8);
    FrameLayout flBlur = (FrameLayout) findViewById(R.id.flBlur);
    ViewUtils.setCornerRadius(flBlur, 8);
    ((FrameLayout) findViewById(R.id.flOrigin)).setOnClickListener(v -> MPBlurTransformView.this.onOriginClick(v));
    ((FrameLayout) findViewById(R.id.flBlur)).setOnClickListener(v -> MPBlurTransformView.this.onBlurClick(v));
    ((FrameLayout) findViewById(R.id.flOrigin)).performClick();
    ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      // Dragging does nothing; the blur is computed only when the touch ends.
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar != null) {
          MPBlurTransformView.this.onBlurProgress(seekBar.getProgress());
        }
      }
    });
    ((ImageView) findViewById(R.id.imageCancel)).setOnClickListener(v -> MPBlurTransformView.this.onCancelClick(v));
    ((ImageView) findViewById(R.id.imageConfirm)).setOnClickListener(v -> MPBlurTransformView.this.onConfirmClick(v));
  }

  /**
   * Passes isLeft to ViewUtils.setEnabledState for the frame's last child, which marks the chosen
   * option; empty frames are skipped.
   */
  public final void setChildVisibility(FrameLayout v, boolean isLeft) {
    if (v.getChildCount() > 0) {
      View child = v.getChildAt(v.getChildCount() - 1);
      ViewUtils.setEnabledState(child, isLeft);
    }
  }

  public final void applyBlur(int progress) {
    // A level of zero or below skips the blur and sends nothing, so the listener keeps whatever it
    // last received.
    if (progress <= 0) return;
    Bitmap bitmap = sourceBitmap;
    if (bitmap == null) return;
    // Each call blurs the unchanged source, not the last result, so levels do not stack.
    blurredBitmap = BitmapUtils.blur(bitmap, progress, false);
    WatermarkActionListener listener = actionListener;
    if (listener != null) {
      listener.onWatermarkSaved(11, null, blurredBitmap);
    }
  }

  @Override
  public void setActionListener(WatermarkActionListener onWatermarkListener) {
    actionListener = onWatermarkListener;
    this.sourceBitmap = onWatermarkListener.getPreviewBitmap();
  }

  public WatermarkActionListener actionListener;

  public Bitmap sourceBitmap;

  public Bitmap blurredBitmap;

  public Bitmap getCurrentObjBitmap() {
    return WatermarkEditor.super.getWatermarkBitmap();
  }

  @Override
  public void onReset() {
    WatermarkEditor.super.onReset();
  }

  @Override
  public void setVisible(boolean visible) {
    WatermarkEditor.super.setVisible(visible);
  }

  @Override
  public void showWatermark(WatermarkEntity watermark) {
    WatermarkEditor.super.showWatermark(watermark);
  }

  @Override
  public void updateWatermark(WatermarkEntity watermark) {
    WatermarkEditor.super.updateWatermark(watermark);
  }

  /**
   * Selects the original option, hides the seek bar while keeping its space (4 is View.INVISIBLE),
   * and sends the unblurred source back with code 11.
   */
  private void onOriginClick(View view) {
    FrameLayout flOrigin = (FrameLayout) MPBlurTransformView.this.findViewById(R.id.flOrigin);
    setChildVisibility(flOrigin, true);
    FrameLayout flBlur = (FrameLayout) MPBlurTransformView.this.findViewById(R.id.flBlur);
    setChildVisibility(flBlur, false);
    ((LinearLayout) MPBlurTransformView.this.findViewById(R.id.llSeekbar)).setVisibility(4);
    WatermarkActionListener listener = actionListener;
    if (listener != null) {
      listener.onWatermarkSaved(11, null, MPBlurTransformView.this.sourceBitmap);
    }
  }

  private void onBlurClick(View view) {
    FrameLayout flBlur = (FrameLayout) MPBlurTransformView.this.findViewById(R.id.flBlur);
    setChildVisibility(flBlur, true);
    FrameLayout flOrigin = (FrameLayout) MPBlurTransformView.this.findViewById(R.id.flOrigin);
    setChildVisibility(flOrigin, false);
    LinearLayout llSeekbar = (LinearLayout) MPBlurTransformView.this.findViewById(R.id.llSeekbar);
    ViewExtKt.show(llSeekbar);
    // Reuses the seek bar's current level, so selecting blur again restores the last chosen
    // strength; at 0, applyBlur does nothing.
    int progress = ((SeekBar) MPBlurTransformView.this.findViewById(R.id.seekBar)).getProgress();
    applyBlur(progress);
  }

  private void onCancelClick(View view) {
    WatermarkActionListener listener = actionListener;
    if (listener != null) {
      listener.onItemClick(this, 11);
    }
    resetBlurState();
  }

  private void onConfirmClick(View view) {
    WatermarkActionListener listener = actionListener;
    if (listener != null) {
      listener.onItemSelected(11);
    }
    resetBlurState();
  }

  /**
   * Setting the bar to 0 only reaches the empty onProgressChanged, so no blur is sent; with the
   * source dropped, applyBlur returns early until a new preview is supplied.
   */
  public final void resetBlurState() {
    ((SeekBar) findViewById(R.id.seekBar)).setProgress(0);
    sourceBitmap = null;
  }

  private void onBlurProgress(int progress) {
    applyBlur(progress);
  }
}
