/*
 * Colour adjustment over the photo editor's image. reset must run first, because it takes the
 * editor's current bitmap as the source; until then bar moves do nothing. Each user move of a bar
 * redraws that source through a colour matrix built from all three bars into one reusable
 * ARGB_8888 bitmap, which is sent to the editor as a preview. Restore returns the bars to neutral
 * and previews the source again. Apply hands the edited bitmap to the editor with
 * setBitmap(result, true).
 */
package com.bramerel.app.main.image.adjust;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.bramerel.app.R;

import app.core2.PhotoFactory;
import app.edit.ImageEditor;
import app.ui.binding3.AdjustBinding;

/**
 * Adjust panel of the photo editor: saturation, brightness and contrast bars (90 is neutral) over
 * the editor's current bitmap. Changes are previewed through the editor's listeners; apply stores
 * the result as a new history step, give-up shows the current bitmap again, and both close the
 * panel (stopCompare).
 */
@SuppressLint("ViewConstructor")
public class AdjustView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * At progress 90, saturation and contrast come out as 90 / 90 = 1 and brightness as 90 - 90 =
     * 0, so the image is unchanged.
     */
    private static final int NEUTRAL = 90;

    private final AdjustBinding binding;
    private final ImageEditor editor;
    /**
     * Reused between calls; setSaturation resets it before each postConcat, so earlier adjustments
     * do not pile up.
     */
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap sourceBitmap;
    private Bitmap editedBitmap;

    public AdjustView(Context context) {
        super(context);
        binding = AdjustBinding.inflate(LayoutInflater.from(context), this, true);
        editor = PhotoFactory.getInstance().createInstance(ImageEditor.class);
        binding.bottomBar.title.setText(R.string.adjust);
        binding.sbSaturation.setOnSeekBarChangeListener(this);
        binding.sbBrightness.setOnSeekBarChangeListener(this);
        binding.sbContrast.setOnSeekBarChangeListener(this);
        binding.viewSaturation.setOnClickListener(v -> showBar(binding.sbSaturation));
        binding.viewBrightness.setOnClickListener(v -> showBar(binding.sbBrightness));
        binding.viewContrast.setOnClickListener(v -> showBar(binding.sbContrast));
        findViewById(R.id.view_restore).setOnClickListener(v -> restore());
        binding.bottomBar.flGiveUp.setOnClickListener(v -> {
            // Previews the editor's current bitmap, which only apply replaces, so the unapplied
            // edit disappears. editedBitmap is kept until reset clears it.
            editor.notifyBitmapChanged(editor.getCurrentBitmap());
            editor.stopCompare();
        });
        binding.bottomBar.flApply.setOnClickListener(v -> {
            // The field is cleared before the hand-over, so a later adjustment allocates a new
            // bitmap instead of drawing into the one the editor now holds.
            if (editedBitmap != null && !editedBitmap.isRecycled()) {
                Bitmap result = editedBitmap;
                editedBitmap = null;
                editor.setBitmap(result, true);
            }
            editor.stopCompare();
        });
        showBar(binding.sbSaturation);
    }

    /**
     * Takes the editor's current bitmap as the source and puts every bar back to neutral.
     */
    public void reset() {
        // A new source may differ in size, so clearing editedBitmap here makes the next adjustment
        // allocate one that matches.
        sourceBitmap = editor.getCurrentBitmap();
        editedBitmap = null;
        // These setProgress calls are not from the user, so onProgressChanged does not redraw.
        setBars(NEUTRAL);
        showBar(binding.sbSaturation);
    }

    private void restore() {
        setBars(NEUTRAL);
        editedBitmap = null;
        // Previews the untouched source with every bar back at neutral.
        editor.notifyBitmapChanged(sourceBitmap);
    }

    private void setBars(int progress) {
        binding.sbSaturation.setProgress(progress);
        binding.sbBrightness.setProgress(progress);
        binding.sbContrast.setProgress(progress);
    }

    private void showBar(SeekBar bar) {
        binding.sbSaturation.setVisibility(bar == binding.sbSaturation ? View.VISIBLE : View.GONE);
        binding.sbBrightness.setVisibility(bar == binding.sbBrightness ? View.VISIBLE : View.GONE);
        binding.sbContrast.setVisibility(bar == binding.sbContrast ? View.VISIBLE : View.GONE);
        binding.viewSaturation.setTextColor(bar == binding.sbSaturation ? R.color.colorPrimary : R.color.black1);
        binding.viewBrightness.setTextColor(bar == binding.sbBrightness ? R.color.colorPrimary : R.color.black1);
        binding.viewContrast.setTextColor(bar == binding.sbContrast ? R.color.colorPrimary : R.color.black1);
    }

    /**
     * All three bars apply together: saturation scales colour (above neutral doubled), contrast
     * scales the channels, brightness offsets them.
     */
    private void applyAdjustments() {
        // Covers both the state before reset and a source the editor has since recycled.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        // For example, progress 135 gives 1.5, which is then doubled to 3.0; 45 gives 0.5 and is
        // left as is.
        float saturation = 1f * binding.sbSaturation.getProgress() / NEUTRAL;
        if (saturation > 1) {
            saturation *= 2;
        }
        float contrast = 1f * binding.sbContrast.getProgress() / NEUTRAL;
        // Progress 135 gives +45 on each channel, and 45 gives -45.
        float brightness = binding.sbBrightness.getProgress() - NEUTRAL;
        colorMatrix.setSaturation(saturation);
        // postConcat applies this matrix after saturation, so each RGB channel becomes channel *
        // contrast + brightness while alpha is left unchanged.
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0}));
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The bitmap is allocated once per source and reused while not recycled.
        if (editedBitmap == null || editedBitmap.isRecycled()) {
            editedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Draws the whole source at the origin through the filter into editedBitmap, and the
        // result is then shown as a preview.
        new Canvas(editedBitmap).drawBitmap(sourceBitmap, 0, 0, paint);
        editor.notifyBitmapChanged(editedBitmap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags redraw; programmatic changes from setBars are skipped.
        if (fromUser) {
            applyAdjustments();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
