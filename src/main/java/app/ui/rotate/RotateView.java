/*
 * Panel for rotating and flipping the editor's current image. It takes the bitmap from the
 * ImageEditor supplied by PhotoFactory and previews changes on the given RotateImageView, and on
 * apply it draws the rotated bitmap into a new one and hands that to the editor. Flips replace the
 * bitmap field at once. Rotation lives only in the view's angle, built from rotateAngle plus the
 * seek bar's offset from 90, until applyRotation renders it.
 */
package app.ui.rotate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import cm.lib.utils.UtilsLog;

import com.bramerel.app.R;
import com.bramerel.app.view.RotateImageView;

import app.core2.PhotoFactory;
import app.edit.ImageEditor;
import app.ui.binding3.ViewRotateBinding;
import app.util5.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class RotateView extends FrameLayout {
    /**
     * Sum of the 90 degree right turns since the last reset; the seek bar's fine tilt is added on
     * top of it, not stored here.
     */
    public int rotateAngle;
    public Context context;
    public RotateImageView imageView;
    public Bitmap bitmap;
    public ViewRotateBinding binding;
    /**
     * Name of the most recent action, where "" means nothing to log. Only the last action is kept,
     * so a right turn followed by a flip logs "flipH".
     */
    public String operation = "";
    public ImageEditor callback;

    public RotateView(Context context,RotateImageView imageView) {
        super(context);
        this.context = context;
        this.imageView = imageView;
        initViews();
    }

    /**
     * The field is nulled only when a live bitmap is recycled. After that, applyRotation returns
     * early until reset reloads a bitmap from the editor.
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void initViews() {
        binding = ViewRotateBinding.inflate(LayoutInflater.from(context), this, true);
        // binding and callback are set here in the constructor; reset, onClick and applyRotation
        // all rely on them.
        callback = PhotoFactory.getInstance().createInstance(ImageEditor.class);
        bitmap = callback.getCurrentBitmap();

        binding.bottomBar.title.setText(getResources().getText(R.string.rotate));

        // Progress 90 is the neutral point, because the listener subtracts 90 from it.
        binding.seekBarRotate.setProgress(90);

        binding.seekBarRotate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                             @Override
                                                             public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                                 // For example, after one right turn (rotateAngle
                                                                 // 90), dragging to 120 sets the angle to 120 - 90 +
                                                                 // 90 = 120.
                                                                 imageView.setRotateAngle(progress - 90 + rotateAngle);
                                                             }

                                                             @Override
                                                             public void onStartTrackingTouch(SeekBar seekBar) {

                                                             }

                                                             @Override
                                                             public void onStopTrackingTouch(SeekBar seekBar) {

                                                             }
                                                         }
        );

        // Empty listener: the root consumes clicks itself
        findViewById(R.id.root).setOnClickListener(v -> {

        });
        // Ids missing from the inflated layout are skipped instead of failing.
        for (int id : new int[]{R.id.view_restore, R.id.view_rotate_right, R.id.view_flip_h
                , R.id.view_flip_v, R.id.fl_give_up, R.id.fl_apply}) {
            View view = findViewById(id);
            if (null != view) {
                view.setOnClickListener(this::onClick);
            }
        }
    }

    /**
     * Clears rotation and reloads the editor's current bitmap, which also discards any flips made
     * here.
     */
    public void reset() {
        rotateAngle = 0;
        binding.seekBarRotate.setProgress(90);
        imageView.setRotateAngle(rotateAngle);
        bitmap = callback.getCurrentBitmap();
        imageView.setBit(bitmap);
    }

    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.view_restore) {
            reset();
        } else if (id == R.id.view_rotate_right) {
            operation = "right";
            // The angle grows without wrapping (90, 180, 270, 360 and so on). The seek bar returns
            // to neutral so its tilt restarts from zero. setRotateAngle is called directly because
            // setProgress(90) fires no change when the progress is already 90.
            rotateAngle += 90;
            binding.seekBarRotate.setProgress(90);
            imageView.setRotateAngle(rotateAngle);
        } else if (id == R.id.view_flip_h) {
            operation = "flipH";
            // The flipped bitmap replaces the field and the preview, while the current rotation
            // angle is left unchanged.
            bitmap = BitmapUtils.flipBitmap(bitmap, 0);
            imageView.setBit(bitmap);
        } else if (id == R.id.view_flip_v) {
            operation = "flipV";
            bitmap = BitmapUtils.flipBitmap(bitmap, 1);
            imageView.setBit(bitmap);
        } else if (id == R.id.fl_give_up) {
            // Cancelling only clears the log name and stops comparing; it does not reset the
            // preview's angle or bitmap.
            operation = "";
            callback.stopCompare();
        } else if (id == R.id.fl_apply) {
            // The render happens before the empty check, so the result is applied even when
            // nothing is logged.
            applyRotation();
            callback.stopCompare();
            if (TextUtils.isEmpty(operation)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("size", operation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UtilsLog.log("edit", "retate", jsonObject);

        }
    }

    /**
     * Renders the preview's current angle, including any seek bar tilt, into a new bitmap sized to
     * imageView.getImageNewRect(). The source is centred in that rect and rotated about its
     * centre. For example, a 400x300 bitmap in a 300x400 rect gives dw 200, dh 150 and dst (-50,
     * 50, 350, 350), and a 90 degree turn about (150, 200) then fills the output exactly.
     */
    public void applyRotation() {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RectF rect = imageView.getImageNewRect();
        Bitmap bitmap = this.bitmap;
        // Bitmap.createBitmap throws if either truncated size is 0 or less.
        Bitmap output = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        // The shift halves with truncation, so an odd width such as 301 gives 150 and the image
        // sits half a pixel off centre.
        int dw = bitmap.getWidth() >> 1;
        int dh = bitmap.getHeight() >> 1;

        float w = rect.width() / 2;
        float h = rect.height() / 2;
        RectF dst = new RectF(w - dw, h - dh, w - dw + bitmap.getWidth(), h - dh + bitmap.getHeight());

        // save and restore keep the rotation confined to this single draw on the canvas.
        canvas.save();

        canvas.rotate(imageView.getRotateAngle(), rect.width() / 2, rect.height() / 2);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, null);
        canvas.restore();
        // The field bitmap still holds the unrotated source; only the editor receives the rendered
        // output.
        callback.setBitmap(output, true);
    }

}
