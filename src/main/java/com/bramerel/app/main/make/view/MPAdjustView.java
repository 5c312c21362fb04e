/*
 * Adjusts the saturation, brightness or contrast of a preview image with three seek bars and sends
 * each redrawn result to the attached listener with code 8. setActionListener takes the listener's
 * preview as the source, and each slider change, given a usable source, redraws that source
 * through a ColorMatrix filter into editedBitmap and reports it. After any change, switching mode
 * makes the current result the new source, so adjustments stack, while restore and give-up put all
 * sliders back at the neutral 90. The option buttons also record the last picked adjustment for a
 * log entry written on apply.
 */
package com.bramerel.app.main.make.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import cm.lib.utils.UtilsLog;

import com.bramerel.app.R;
import com.bramerel.app.bean.WatermarkEntity;

import app.ui.binding3.AdjustBinding;
import app.cutout.WatermarkEditor;
import app.util5.ThemeIcons;

import org.json.JSONException;
import org.json.JSONObject;

public final class MPAdjustView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, WatermarkEditor {

  /**
   * One of saturationMode, brightnessMode or contrastMode; it decides which filter
   * onProgressChanged applies, whichever seek bar actually moved.
   */
  public int currentMode;

  public MPAdjustView(Context context) {
    this(context, null);
  }

  public MPAdjustView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MPAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    currentMode = saturationMode;
    // The binding inflates view_adjust once and attaches it; the click ids below are looked up in
    // that same copy.
    binding = AdjustBinding.inflate(LayoutInflater.from(getContext()), this, true);
    binding.bottomBar.title.setText(getResources().getText(R.string.adjust));
    // This runs before colorMatrix and paint are created, which works because refreshOptionUi uses
    // neither.
    refreshOptionUi();
    colorMatrix = new ColorMatrix();
    paint = new Paint();
    binding.sbBrightness.setOnSeekBarChangeListener(this);
    binding.sbSaturation.setOnSeekBarChangeListener(this);
    binding.sbContrast.setOnSeekBarChangeListener(this);
    for (int id : new int[] {
      R.id.view_restore, R.id.view_saturation, R.id.view_brightness,
          R.id.view_contrast, R.id.fl_give_up, R.id.fl_apply
    }) {
      View view = findViewById(id);
      // Ids missing from the inflated layout are skipped rather than failing.
      if (view == null) continue;
      view.setOnClickListener(v -> MPAdjustView.this.onOptionClick(v));
    }
  }

  /**
   * Sends editedBitmap with code 8; every setter calls this after redrawing, so the listener sees
   * each slider step.
   */
  public final void applyResult() {
    WatermarkActionListener listener = actionListener;
    if (listener != null) {
      listener.onWatermarkSaved(8, null, editedBitmap);
    }
  }

  public final AdjustBinding getBinding() {
    return this.binding;
  }

  /**
   * Set by any progress change, including programmatic ones; while true, each refreshOptionUi
   * makes editedBitmap the new sourceBitmap.
   */
  public boolean hasChanges;

  /**
   * Name of the last picked adjustment for the apply log; it is emptied by restore and give-up,
   * which suppresses the log.
   */
  public String adjustType = "";

  /**
   * The mode whose filter currently owns editedBitmap, or 0 for none; a mismatch makes the next
   * setter allocate a fresh bitmap.
   */
  public int appliedMode;

  public Bitmap sourceBitmap;

  public Bitmap editedBitmap;

  public WatermarkActionListener actionListener;

  public final int saturationMode = 1;

  public final int brightnessMode = 2;

  public final int contrastMode = 3;

  public ColorMatrix colorMatrix;

  public Paint paint;

  public final AdjustBinding binding;

  private void onOptionClick(View view) {
    handleOptionClick(view);
  }

  public final void handleOptionClick(View view) {
    int id = view.getId();
    // Restore resets before notifying, while give-up below notifies first; both send code 8 to
    // onItemClick and empty adjustType.
    if (id == R.id.view_restore) {
      resetAdjust();
      WatermarkActionListener listener = actionListener;
      if (listener != null) listener.onItemClick(this, 8);
      adjustType = "";
    } else if (id == R.id.view_saturation) {
      currentMode = saturationMode;
      refreshOptionUi();
      adjustType = "saturation";
    } else if (id == R.id.view_brightness) {
      currentMode = brightnessMode;
      refreshOptionUi();
      adjustType = "brightness";
    } else if (id == R.id.view_contrast) {
      currentMode = contrastMode;
      refreshOptionUi();
      adjustType = "contrast";
    } else if (id == R.id.fl_give_up) {
      WatermarkActionListener listener = actionListener;
      if (listener != null) listener.onItemClick(this, 8);
      resetAdjust();
      adjustType = "";
    } else if (id == R.id.fl_apply) {
      WatermarkActionListener listener = actionListener;
      if (listener != null) listener.onItemSelected(8);
      // The listener hears about the apply even when no adjustment was picked; only the log entry
      // is skipped.
      if (TextUtils.isEmpty(adjustType)) return;
      JSONObject json = new JSONObject();
      try {
        json.put("size", adjustType);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      UtilsLog.log("edit", "adjust", json);
    }
  }

  /**
   * currentMode is reset first, so setting each bar to 90 redraws with the saturation filter for
   * any bar whose value changes; hasChanges and appliedMode are cleared afterwards, so that redraw
   * is not made the new source.
   */
  public final void resetAdjust() {
    currentMode = saturationMode;
    binding.sbSaturation.setProgress(90);
    binding.sbBrightness.setProgress(90);
    binding.sbContrast.setProgress(90);
    appliedMode = 0;
    hasChanges = false;
    refreshOptionUi();
  }

  /**
   * Puts all three options back to their plain icon and colour and hides every seek bar, then
   * highlights the current mode and shows only its bar.
   */
  public final void refreshOptionUi() {
    binding.viewBrightness.setIcon(R.drawable.icon_brightness);
    binding.viewSaturation.setIcon(R.drawable.icon_saturation);
    binding.viewContrast.setIcon(R.drawable.icon_contrast);

    binding.viewBrightness.setTextColor(R.color.black1);
    binding.viewSaturation.setTextColor(R.color.black1);
    binding.viewContrast.setTextColor(R.color.black1);

    binding.sbContrast.setVisibility(View.GONE);
    binding.sbSaturation.setVisibility(View.GONE);
    binding.sbBrightness.setVisibility(View.GONE);
    // Keep the adjusted result as the base for the next adjustment
    if (hasChanges) {
      // editedBitmap and sourceBitmap are now the same object, so resetting appliedMode makes the
      // next setter allocate a new bitmap instead of drawing over its own source. hasChanges stays
      // true, so every later mode switch promotes again.
      sourceBitmap = editedBitmap;
      appliedMode = 0;
    }
    int color = ThemeIcons.INSTANCE.getThemeColor();
    if (currentMode == saturationMode) {
      binding.viewSaturation.setIcon(ThemeIcons.INSTANCE.getSaturationSelectedIcon());
      binding.viewSaturation.setTextColor(color);
      binding.sbSaturation.setVisibility(View.VISIBLE);
    } else if (currentMode == brightnessMode) {
      binding.viewBrightness.setIcon(ThemeIcons.INSTANCE.getBrightnessIcon());
      binding.viewBrightness.setTextColor(color);
      binding.sbBrightness.setVisibility(View.VISIBLE);
    } else if (currentMode == contrastMode) {
      binding.viewContrast.setIcon(ThemeIcons.INSTANCE.getContrastIcon());
      binding.viewContrast.setTextColor(color);
      binding.sbContrast.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Programmatic setProgress calls, such as those in resetAdjust, also reach this method.
    hasChanges = true;
    if (currentMode == saturationMode) {
      setSaturation(progress);
    } else if (currentMode == brightnessMode) {
      setBrightness(progress);
    } else if (currentMode == contrastMode) {
      setContract(progress);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
  }

  @Override
  public void setActionListener(WatermarkActionListener onWatermarkListener) {
    actionListener = onWatermarkListener;
    // Whatever preview the listener holds when it is attached becomes the base image.
    sourceBitmap = onWatermarkListener.getPreviewBitmap();
  }

  public final void setContract(int progress) {
    if (sourceBitmap == null || sourceBitmap.isRecycled()) return;
    // editedBitmap is reused while the same mode keeps drawing into it; a mode change, or a
    // missing or recycled bitmap, allocates a new one with the size of the source.
    if (appliedMode != contrastMode
        || editedBitmap == null
        || editedBitmap.isRecycled()) {
      editedBitmap =
          Bitmap.createBitmap(
              sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
      appliedMode = contrastMode;
    }
    // 90 is the neutral position: scale the RGB channels around it
    float value = 1.0f * progress / 90;
    // For example, progress 180 gives 2.0 and doubles red, green and blue, while 45 gives 0.5 and
    // halves them; alpha is kept.
    colorMatrix.set(
        new float[] {
          value, 0, 0, 0, 0,
          0, value, 0, 0, 0,
          0, 0, value, 0, 0,
          0, 0, 0, 1, 0
        });
    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    // Each step redraws from sourceBitmap rather than from the previous result, so slider
    // positions within one mode do not add up.
    Canvas canvas = new Canvas(editedBitmap);
    canvas.drawBitmap(sourceBitmap, 0, 0, paint);
    applyResult();
  }

  public final void setBrightness(int progress) {
    if (sourceBitmap == null || sourceBitmap.isRecycled()) return;
    if (appliedMode != brightnessMode
        || editedBitmap == null
        || editedBitmap.isRecycled()) {
      editedBitmap =
          Bitmap.createBitmap(
              sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
      appliedMode = brightnessMode;
    }
    // Offset the RGB channels by the distance from the neutral position 90
    final float value = progress - 90;
    // For example, progress 120 adds 30 to each colour channel on the 0 to 255 scale, and 60
    // subtracts 30.
    colorMatrix.set(
        new float[] {
          1, 0, 0, 0, value,
          0, 1, 0, 0, value,
          0, 0, 1, 0, value,
          0, 0, 0, 1, 0
        });
    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    Canvas canvas = new Canvas(editedBitmap);
    canvas.drawBitmap(sourceBitmap, 0, 0, paint);
    applyResult();
  }

  public final void setSaturation(int progress) {
    if (sourceBitmap == null || sourceBitmap.isRecycled()) return;
    if (appliedMode != saturationMode
        || editedBitmap == null
        || editedBitmap.isRecycled()) {
      editedBitmap =
          Bitmap.createBitmap(
              sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
      appliedMode = saturationMode;
    }
    float saturation = 1.0f * progress / 90;
    // Amplify values above the neutral position
    if (saturation > 1) saturation *= 2;
    // setSaturation overwrites the whole matrix, so no contrast or brightness values carry over.
    // For example, progress 45 gives 0.5, 90 gives 1.0 and leaves colours unchanged, and 135 gives
    // 1.5, which is doubled to 3.0.
    colorMatrix.setSaturation(saturation);
    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    Canvas canvas = new Canvas(editedBitmap);
    canvas.drawBitmap(sourceBitmap, 0, 0, paint);
    applyResult();
  }

  /**
   * Returns the interface's default watermark bitmap, not editedBitmap.
   */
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
}
