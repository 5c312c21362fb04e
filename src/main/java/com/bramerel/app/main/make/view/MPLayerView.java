package com.bramerel.app.main.make.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.app.bean.Foreground;
import com.bramerel.app.core.transform.ObjEnum;
import com.bramerel.app.main.make.data.MPLayerItemBg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.layer.history.LayerItem;
import app.layer.history.PortraitLayer;
import app.ui.clip.layer.LayerElement;
import app.util5.BitmapUtils;

/**
 * Layer canvas of the make-picture and group-photo screens. It draws its layers in list order
 * (the background layer first, at index 0), then the template's foreground pictures. A tap
 * selects the top-most layer under the finger; dragging moves it. On the selected layer the
 * top-left handle removes it, the top-right and bottom-left handles are reported as clicks, and
 * dragging the bottom-right handle scales and turns it. Changes go to the OnItemChangeListener.
 */
public class MPLayerView extends View {

    public interface OnItemChangeListener {
        void onItemSelected(LayerItem item);

        void onItemRightTopClicked(LayerItem item);

        void onItemLeftBottomClicked(LayerItem item);

        void onItemRemoved(LayerItem item);

        void onItemsChanged();

        void onElementChanged(LayerElement item);

        void onItemUpdated(LayerItem item);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE_SCALE = 2;

    private final List<LayerItem> layerItems = new ArrayList<>();
    private LayerItem currentItem;
    private OnItemChangeListener onItemChangeListener;
    private String materialPath;
    private List<Foreground> foregrounds;
    private final List<Bitmap> foregroundBitmaps = new ArrayList<>();
    private final List<Matrix> foregroundMatrices = new ArrayList<>();

    private int touchMode = MODE_NONE;
    private float lastX;
    private float lastY;
    private boolean moved;

    public MPLayerView(Context context) {
        this(context, null);
    }

    public MPLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPLayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public List<LayerItem> getLayerItems() {
        return layerItems;
    }

    public LayerItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item the selected one (drawn with its frame, and selected for the group photo's
     * bottom list) without telling the listener; null clears the selection.
     */
    public void setCurrentItem(LayerItem item) {
        if (currentItem != null && currentItem != item) {
            currentItem.setSelected2(false);
            currentItem.setSelected(false);
        }
        currentItem = item;
        if (item != null) {
            item.setSelected2(true);
            item.setSelected(true);
        }
        invalidate();
    }

    /**
     * Selects the item and reports it through onItemSelected.
     */
    public void focusItem(LayerItem item) {
        setCurrentItem(item);
        if (item != null && onItemChangeListener != null) {
            onItemChangeListener.onItemSelected(item);
        }
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
    }

    /**
     * Adds the item on top of the others; it must already have its bitmap attached.
     */
    public void addLayerItem(LayerItem item) {
        if (item == null) {
            return;
        }
        layerItems.add(item);
        if (onItemChangeListener != null) {
            onItemChangeListener.onItemsChanged();
        }
        invalidate();
    }

    public void removeLayerItem(LayerItem item) {
        if (!layerItems.remove(item)) {
            return;
        }
        if (currentItem == item) {
            currentItem = null;
        }
        if (onItemChangeListener != null) {
            onItemChangeListener.onItemsChanged();
        }
        invalidate();
    }

    /**
     * The first background layer, or null before a background is set.
     */
    public LayerItem getBackgroundLayerItem() {
        for (LayerItem item : layerItems) {
            if (item.getType() == ObjEnum.OBJ_BACKGROUND) {
                return item;
            }
        }
        return null;
    }

    public Bitmap getBackgroundBitmap() {
        LayerItem background = getBackgroundLayerItem();
        return background == null ? null : background.getContentBitmap();
    }

    /**
     * Puts the bitmap into the background layer, which is created (at the bottom, index 0) the
     * first time. The layer is laid out against the view's current size.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        LayerItem background = getBackgroundLayerItem();
        if (background == null) {
            background = new MPLayerItemBg(getContext());
            background.attachBitmap(bitmap, this);
            layerItems.add(0, background);
            if (onItemChangeListener != null) {
                onItemChangeListener.onItemsChanged();
            }
        } else {
            background.attachBitmap(bitmap, this);
        }
        loadForegrounds();
        invalidate();
    }

    /**
     * A new layer for the bitmap, fitted into this view; it is not added (the caller adds it).
     */
    public LayerItem createLayerItem(ObjEnum type, String name, Bitmap bitmap) {
        LayerItem item;
        if (type == ObjEnum.OBJ_PERSON) {
            item = new PortraitLayer(getContext(), name);
        } else if (type == ObjEnum.OBJ_BACKGROUND) {
            item = new MPLayerItemBg(getContext());
        } else {
            item = new LayerItem(getContext(), type, name);
        }
        item.attachBitmap(bitmap, this);
        return item;
    }

    /**
     * Directory of the current template; the foreground pictures are read from it.
     */
    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    /**
     * The template's foreground pictures, drawn over every layer. Each one is the file named by
     * its id (with or without ".png") in the material directory, placed by its matrix, which is
     * given in the background picture's pixels and scaled like the background to the view width.
     */
    public void setForeground(List<Foreground> foregrounds) {
        this.foregrounds = foregrounds;
        loadForegrounds();
        invalidate();
    }

    private void loadForegrounds() {
        for (Bitmap bitmap : foregroundBitmaps) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        foregroundBitmaps.clear();
        foregroundMatrices.clear();
        Bitmap background = getBackgroundBitmap();
        if (foregrounds == null || materialPath == null || background == null || getWidth() == 0) {
            return;
        }
        float scale = getWidth() / (float) background.getWidth();
        for (Foreground foreground : foregrounds) {
            File file = new File(materialPath, foreground.getId());
            if (!file.exists()) {
                file = new File(materialPath, foreground.getId() + ".png");
            }
            Bitmap bitmap = file.exists() ? BitmapUtils.decodeBitmap(file.getAbsolutePath()) : null;
            if (bitmap == null) {
                continue;
            }
            Matrix matrix = new Matrix();
            List<Float> values = foreground.getMatrix();
            if (values != null && values.size() >= 9) {
                float[] array = new float[9];
                for (int i = 0; i < 9; i++) {
                    array[i] = values.get(i);
                }
                matrix.setValues(array);
            }
            matrix.postScale(scale, scale);
            foregroundBitmaps.add(bitmap);
            foregroundMatrices.add(matrix);
        }
    }

    /**
     * Releases every layer's bitmaps and the foreground pictures; the view is empty afterwards.
     */
    public void releaseResources() {
        for (LayerItem item : layerItems) {
            item.release();
        }
        layerItems.clear();
        currentItem = null;
        for (Bitmap bitmap : foregroundBitmaps) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        foregroundBitmaps.clear();
        foregroundMatrices.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (LayerItem item : layerItems) {
            item.onSizeChanged(w, h, oldw, oldh);
        }
        loadForegrounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (LayerItem item : layerItems) {
            item.draw(canvas);
        }
        for (int i = 0; i < foregroundBitmaps.size(); i++) {
            Bitmap bitmap = foregroundBitmaps.get(i);
            if (!bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, foregroundMatrices.get(i), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                moved = false;
                touchMode = MODE_NONE;
                if (handleDownOnCurrent(x, y)) {
                    return true;
                }
                LayerItem hit = findItemAt(x, y);
                if (hit != null) {
                    if (hit != currentItem) {
                        focusItem(hit);
                    }
                    touchMode = MODE_DRAG;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentItem != null && touchMode != MODE_NONE) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (touchMode == MODE_DRAG) {
                        currentItem.translate(dx, dy);
                    } else {
                        currentItem.rotateTowards(x, y, dx, dy);
                    }
                    moved = moved || dx != 0f || dy != 0f;
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved && currentItem != null && onItemChangeListener != null) {
                    onItemChangeListener.onItemUpdated(currentItem);
                }
                touchMode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Handles of the selected layer: the top-left one (drawn with the close icon) removes it, the
     * top-right and bottom-left ones are clicks, the bottom-right one starts scaling and turning.
     * Hidden handles only leave the top-right one.
     */
    private boolean handleDownOnCurrent(float x, float y) {
        LayerItem item = currentItem;
        if (item == null || !item.isSelected2()) {
            return false;
        }
        if (!item.getHideHandles()) {
            if (item.getScaleTouchRect().contains(x, y)) {
                if (onItemChangeListener != null) {
                    onItemChangeListener.onItemRemoved(item);
                }
                return true;
            }
            if (item.getCloseTouchRect().contains(x, y) && item.getType() != ObjEnum.OBJ_BACKGROUND) {
                touchMode = MODE_ROTATE_SCALE;
                return true;
            }
            if (item.getPrimaryTouchRect().contains(x, y) && item.getType() != ObjEnum.OBJ_BACKGROUND) {
                if (onItemChangeListener != null) {
                    onItemChangeListener.onItemLeftBottomClicked(item);
                }
                return true;
            }
        }
        if (item.getSecondaryTouchRect().contains(x, y) && item.getType() != ObjEnum.OBJ_BACKGROUND) {
            if (onItemChangeListener != null) {
                onItemChangeListener.onItemRightTopClicked(item);
            }
            return true;
        }
        return false;
    }

    /**
     * The top-most layer whose (turned) rectangle holds the point.
     */
    private LayerItem findItemAt(float x, float y) {
        for (int i = layerItems.size() - 1; i >= 0; i--) {
            LayerItem item = layerItems.get(i);
            RectF rect = item.getRect();
            PointF point = unrotate(x, y, rect.centerX(), rect.centerY(), item.rotation);
            if (rect.contains(point.x, point.y)) {
                return item;
            }
        }
        return null;
    }

    private static PointF unrotate(float x, float y, float cx, float cy, float degrees) {
        double radians = Math.toRadians(-degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        float dx = x - cx;
        float dy = y - cy;
        return new PointF((float) (cx + dx * cos - dy * sin), (float) (cy + dx * sin + dy * cos));
    }
}
