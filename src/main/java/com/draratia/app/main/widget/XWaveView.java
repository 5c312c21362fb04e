/*
 * Draws a progress fill as two waves that keep moving, masked to the shape of a drop bitmap.
 * Layout sets the size, the per-frame speeds and the starting offsets of each wave. Each draw
 * builds both wave paths in an offscreen layer, keeps only the part under the bitmap with DST_IN,
 * and posts another invalidate, so the waves keep moving while the view is drawn. progress (0 to
 * 1) sets the wave baseline, and setProgressVal maps a raw value onto it through maxVal.
 */
package com.draratia.app.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cm.lib.utils.UtilsEnv;

import com.draratia.app.R;

public class XWaveView extends RelativeLayout{

    public float viewWidth;
    public float viewHeight;

    public float waveOffsetY = 0;
    public float wave1X = 0;
    public float wave2X = 0;

    public float amplitude1 = 0;
    public float amplitude2 = 0;
    public float waveWidth1 = 0;
    public float waveWidth2 = 0;

    public float waveCount1 = 1;
    public float waveCount2 = 1;

    public float speed1 = 18;
    public float speed2 = 12;

    public Path wavePath1 = null;
    public Path wavePath2 = null;
    public Paint wavePaint1 = null;
    public Paint wavePaint2 = null;

    public float progress = 0f;

    public float maxVal = 100f;
    public float progressVal = 0f;
    public PorterDuffXfermode xfermode;
    public Paint bitmapPaint;
    public Bitmap dropBitmap;
    public float scaleX = 70;
    public float scaleY = 60;
    public Rect srcRect;
    public Rect dstRect;

    public XWaveView(Context context) {
        super(context);
        init();
    }

    public XWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 波浪初始化
     */
    @SuppressLint("NewApi")
    public final void init() {
        // Forces software rendering for this view on API 11 and above, where layer types exist.
        if (UtilsEnv.getAndroidVersion()>= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // A layout draws nothing of its own by default; the waves are drawn in onDraw.
        setWillNotDraw(false);

        wavePath1 = new Path();
        wavePath2 = new Path();
        wavePaint1 = new Paint();
        wavePaint1.setAntiAlias(true);
        wavePaint1.setStyle(Paint.Style.FILL);
        wavePaint1.setStrokeWidth(1);

        wavePaint2 = new Paint();
        wavePaint2.setAntiAlias(true);
        wavePaint2.setStyle(Paint.Style.FILL);
        wavePaint2.setStrokeWidth(1);


        // srcRect covers the whole bitmap; dstRect is sized later in onSizeChanged, once the
        // view's height is known.
        dropBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_drop_fill);
        // DST_IN keeps the already drawn waves only where the bitmap is opaque, scaled by its
        // alpha, giving the drop outline.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        srcRect = new Rect();
        srcRect.set(0, 0, dropBitmap.getWidth(), dropBitmap.getHeight());

        dstRect = new Rect();
    }

    /**
     * 限制数值大小
     */
    public final float clamp(float val) {
        // Bounds the value to 0..maxVal: with maxVal 100, 150 becomes 100 and -5 becomes 0.
        if (val < 0f) {
            val = 0f;
        } else if (val > maxVal) {
            val = maxVal;
        }
        return val;
    }

    /**
     * 绘制波浪
     *
     * @param canvas
     */
    public final void drawWaves(Canvas canvas) {
        if (canvas == null)
            return;

        // 绘制第一条波浪,形成封闭区域,这里设置两个波浪宽度,所以加 2.
        wavePath1.reset();
        wavePath1.moveTo(wave1X, waveOffsetY);
        // Each loop pass draws one wavelength as two quadratic halves: a trough, because a larger
        // y is lower on screen, then a crest. With count 1 there are three passes, from wave1X to
        // wave1X plus three wavelengths.
        for (int i = 0; i < waveCount1 + 2; i++) {
            wavePath1.quadTo(wave1X + i * waveWidth1 + waveWidth1 / 4.0f,
                    waveOffsetY + amplitude1,
                    wave1X + i * waveWidth1 + waveWidth1 / 2.0f, waveOffsetY);
            wavePath1.quadTo(wave1X + i * waveWidth1 + waveWidth1 / 4.0f * 3.0f,
                    waveOffsetY - amplitude1, wave1X + i * waveWidth1
                            + waveWidth1, waveOffsetY);
        }
        // Drops to the bottom edge and back so the closed path fills everything below the curve.
        wavePath1.lineTo(wave1X + (waveCount1 + 2) * waveWidth1, viewHeight);
        wavePath1.lineTo(wave1X, viewHeight);

        wavePath1.close();
        canvas.drawPath(wavePath1, wavePaint1);

        // 绘制另一条波浪
        wave1X -= speed1;
        // The wave starts one wavelength left of 0 and is reset after drifting one more
        // wavelength. The shape repeats every wavelength, so the jump is invisible. Example: width
        // 210 with scaleX 70 moves 3px per frame; after 70 frames x reaches -420 and snaps back to
        // -210.
        if (wave1X <= -waveWidth1 * 2) {
            resetWave1();
        }


        wavePath2.reset();
        wavePath2.moveTo(wave2X, waveOffsetY);
        for (int i = 0; i < waveCount2 + 2; i++) {
            wavePath2.quadTo(wave2X + i * waveWidth2 + waveWidth2 / 4.0f,
                    waveOffsetY + amplitude2,
                    wave2X + i * waveWidth2 + waveWidth2 / 2.0f, waveOffsetY);
            wavePath2.quadTo(wave2X + i * waveWidth2 + waveWidth2 / 4.0f * 3.0f,
                    waveOffsetY - amplitude2, wave2X + i * waveWidth2
                            + waveWidth2, waveOffsetY);
        }
        wavePath2.lineTo(wave2X + (waveCount2 + 2) * waveWidth2, viewHeight);
        wavePath2.lineTo(wave2X, viewHeight);

        wavePath2.close();
        canvas.drawPath(wavePath2, wavePaint2);
        wave2X -= speed2;
        if (wave2X <= -waveWidth2 * 2) {
            resetWave2();
        }

    }

    /**
     * 进度条主要绘制体
     *
     * @param canvas
     */
    public void drawContent(Canvas canvas) {

        // Baseline measured from the top: height 300 at progress 0.4 gives y 180, so the fill
        // rises as progress grows.
        waveOffsetY = viewHeight - progress * viewHeight;
        // The offscreen layer confines the DST_IN mask to the waves rather than to what lies
        // beneath the view.
        int layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null);
        drawWaves(canvas);
        bitmapPaint.setXfermode(xfermode);
        canvas.drawBitmap(dropBitmap, srcRect, dstRect, bitmapPaint);
        bitmapPaint.setXfermode(null);
        canvas.restoreToCount(layerId);
        // Requests the next frame from inside the draw, which keeps the waves moving for as long
        // as the view is drawn.
        postInvalidate();
    }

    public final void resetWave1() {
        // Wavelength is based on width, so the drawn waves always reach the right edge. Example:
        // width 200 with count 1 gives 200, starting at x -200.
        waveWidth1 = viewWidth / waveCount1;
        wave1X = -waveWidth1;
    }

    public final void resetWave2() {
        waveWidth2 = viewWidth / waveCount2;
        wave2X = -waveWidth2;
    }

    public void setWaveColors(int waveColor1, int waveColor2) {
        wavePaint1.setColor(waveColor1);
        wavePaint2.setColor(waveColor2);
    }

    public float getProgress() {
        return progress;
    }

    public float getProgressVal() {
        return this.progressVal;
    }

    /**
     * Amplitudes are in pixels above and below the baseline.
     */
    public void setWaveAmplitudes(int amplitude1, int amplitude2) {
        this.amplitude1 = amplitude1;
        this.amplitude2 = amplitude2;
    }

    /**
     * Speeds are derived from these scales only in onLayout, so a change takes effect at the next
     * layout.
     */
    public void setWaveScales(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        viewWidth = r-l;
        viewHeight = b-t;
        // Per-frame shift is width divided by the scale: a 210px view with the default 70 moves
        // wave 1 by 3px per frame.
        speed1 = viewWidth / scaleX;
        speed2 = viewWidth / scaleY;
        resetWave1();
        resetWave2();
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drop is drawn at full view height and at its own aspect ratio, centered
        // horizontally. Example: a 100x150 bitmap in a 400x300 view becomes 200 wide at x
        // 100..300.
        int bitmapVisualWidth = (int) ((srcRect.width() / (srcRect.height() * 1.0f)) * h);
        int offsetX = (int) ((w - bitmapVisualWidth) / 2.0f);
        dstRect.set(offsetX, 0, bitmapVisualWidth + offsetX, h);
    }

    public void setMaxVal(int val) {
        this.maxVal = val;
    }

    public void setProgress(float progress) {
        // Values outside 0..1 are clamped to the nearest bound.
        this.progress = Math.max(0, Math.min(1, progress));
        postInvalidate();
    }

    public void setProgressVal(float val) {
        // The raw value is kept unclamped for getProgressVal. Only the clamped value is scaled, so
        // 40 with maxVal 100 gives progress 0.4.
        this.progressVal = val;
        val = clamp(val);
        val = val * 1.0f / maxVal;
        setProgress(val);
    }
}
