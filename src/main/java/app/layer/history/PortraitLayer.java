package app.layer.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cm.lib.utils.UtilsSize;

import com.bramerel.app.bean.PortraitInfo;
import com.bramerel.app.core.transform.ObjEnum;
import com.bramerel.app.main.make.view.MPLayerView;

import app.util5.AppUtils;
import app.util5.BitmapUtils;

import org.jetbrains.annotations.NotNull;

/**
 * A person-type layer that adds a hint box above the base LayerItem content, drawn only while
 * showHint is set. attachBitmap places the box, translate moves it with the layer, and deselection
 * hides it. Portrait changes keep a one-level backup: the first change saves the previous
 * PortraitInfo in portrait, restoreBackupBitmap puts it back, and clearBackup drops it.
 */
public final class PortraitLayer extends LayerItem {

    public PortraitInfo portrait;

    public PortraitLayer(Context context, String objName) {
        super(context, ObjEnum.OBJ_PERSON, objName);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(AppUtils.dp2px(12));
    }

    public final float boxHeight = 100f;
    public final float boxWidth = 320f;
    public final float topOffset = 60f;

    @Override
    public void attachBitmap(@NotNull Bitmap addBit, @NotNull MPLayerView parentView) {
        super.attachBitmap(addBit, parentView);
        // The box bottom sits topOffset above the layer rect. With rect.top 500, ht = 500 - 100 -
        // 60 = 340, so the box spans y 340 to 440.
        final float ht = getRect().top - boxHeight - topOffset;

        // This centres the box horizontally. A rect with left 100 and width 400 gives startLeft =
        // 100 + (400 - 320) / 2 = 140.
        final float startLeft = getRect().left + (getRect().width() - boxWidth) / 2;
        bounds.set(startLeft, ht, startLeft + boxWidth, ht + boxHeight);
    }

    @Override
    public int computeHeight(int width, @NotNull Bitmap addBit) {
        return super.computeHeight(width, addBit);
    }

    @Override
    public int computeWidth(@NotNull Context context, @NotNull Bitmap addBit, int forHeight, int rootHeight) {
        PortraitInfo portraitInfo = getPortraitInfo();

        // The width of the clip image from the portrait info wins. The bitmap's own width is used
        // when there is no info, no size, or a size of 0.
        int widthOfPathClip = 0;
        if (portraitInfo != null) {
            final BitmapUtils.BitmapSize bitmapSize = BitmapUtils.getBitmapSize(portraitInfo.getPathClip());
            if (bitmapSize != null) {
                widthOfPathClip = bitmapSize.getWidth();
            }
        }
        if (widthOfPathClip == 0) {
            widthOfPathClip = addBit.getWidth();
        }
        final int widthLimit =  UtilsSize.getScreenWidth(context) >> 1;  // 屏幕宽度的一半
        final int resultWidth = Math.min(widthOfPathClip, widthLimit);
        // If the height at the capped width exceeds 80% of rootHeight, the width is rescaled from
        // the bitmap's aspect ratio. For example, rootHeight 1000 with a 400x1000 bitmap gives f =
        // 0.8 and a width of 320.
        if (computeHeight(resultWidth, addBit) > rootHeight * 0.8F) { // 展示不下了
            final float f = rootHeight * 0.8F / (float) addBit.getHeight();
            return (int) (addBit.getWidth() * f);
        }

        return resultWidth;
    }


    @Override
    public void draw(@NotNull Canvas canvas) {
        super.draw(canvas);
        if (showHint) {
            paint.setColor(0xffffffff);
            canvas.drawRoundRect(bounds, 50, 50, paint);

            paint.setColor(0xffff0000);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent + descent puts the text's vertical
            // middle on the box centre.
            float baseline = bounds.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2;

            canvas.drawText("双击替换图片", bounds.centerX(), baseline, paint);
        }
    }

    @Override
    public void translate(float x, float y) {
        super.translate(x, y);
        bounds.offset(x, y);
    }


    @Override
    public void onPortraitInfoChanged(@NotNull PortraitInfo portraitInfo) {
        // Only the first change since the last restore or clear stores a backup, so repeated
        // changes still restore to the state before the first one.
        if (portrait == null) {
            portrait = getPortraitInfo();
        }
        setPortraitInfo(portraitInfo);

        replaceContentBitmap(portraitInfo.getPortrait());
    }

    @Override
    public void clearBackup() {
        super.clearBackup();
        portrait = null;
    }

    @Override
    public void restoreBackupBitmap() {
        super.restoreBackupBitmap();
        if (portrait == null) {
            // Without a backup, only the base class restore runs.
            return;
        }
        setPortraitInfo(portrait);
        portrait = null;
    }



    @Override
    public boolean isSelected2() {
        return editing;
    }

    @Override
    public void setSelected2(boolean selected) {
        editing = selected;
        super.setSelected2(selected);
        // Leaving selection also hides the hint, so it never stays visible on an unselected layer.
        if(!selected){
            setHintVisible(false);
        }
    }

    public final void setHintVisible(boolean visible) {
        showHint = visible;
        final View view = getLayerView();
        // The layer may have no view yet; the hint flag is still stored and takes effect on the
        // next draw.
        if (view != null) {
            view.invalidate();
        }
    }
    public boolean editing;
    public boolean showHint;

    public final Paint paint;
    public RectF bounds = new RectF();
}
