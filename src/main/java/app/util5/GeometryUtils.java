/*
 * In-place geometry helpers for Android points and rectangles. They rotate a point about a centre,
 * move a rectangle so its centre follows such a rotation, scale a rectangle about its centre, and
 * grow a rectangle to fit another. Each method changes the object passed in and returns nothing.
 */
package app.util5;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class GeometryUtils {
    /**
     * 旋转点坐标
     * @param point 点
     * @param centerX 旋转中心x坐标
     * @param centerY 旋转中心y坐标
     * @param rotateDegree 旋转角度
     */
    public static void rotatePoint(Point point, float centerX, float centerY, float rotateDegree) {
        float cos = (float) Math.cos(Math.toRadians(rotateDegree));
        float sin = (float) Math.sin(Math.toRadians(rotateDegree));
        // Standard 2D rotation. With Android's y-down axes, a positive angle turns clockwise on
        // screen: (10,0) about (0,0) by 90 degrees gives (0,10). The int casts truncate toward
        // zero.
        int x = (int) ((point.x - centerX) * cos + centerX - (point.y - centerY) * sin);
        int y = (int) (centerY + (point.y - centerY) * cos + (point.x - centerX) * sin);
        point.set(x, y);
    }
    /**
     * 旋转矩形坐标
     * @param rect 矩形
     * @param pivotX 旋转中心x坐标
     * @param pivotY 旋转中心y坐标
     * @param rotateDegree 旋转角度
     */
    public static void rotateRectF(RectF rect, float pivotX, float pivotY, float rotateDegree) {
        // Only the centre is rotated and the rectangle is then translated, never turned, so its
        // width and height stay the same. For example, centre (10,0) with pivot (0,0) at 90
        // degrees moves it by (-10,10).
        float centerX = rect.centerX();
        float centerY = rect.centerY();

        float cos = (float) Math.cos(Math.toRadians(rotateDegree));
        float sin = (float) Math.sin(Math.toRadians(rotateDegree));

        float rotatedCenterX = pivotX + (centerX - pivotX) * cos - (centerY - pivotY) * sin;
        float rotatedCenterY = pivotY + (centerY - pivotY) * cos + (centerX - pivotX) * sin;

        float dx = rotatedCenterX - centerX;
        float dy = rotatedCenterY - centerY;
        rect.offset(dx, dy);
    }
    /**
     * 以中心为基准缩放矩形
     * @param rect 矩形
     * @param scale 缩放比例
     */
    public static void scaleRect(RectF rect, float scale) {
        float width = rect.width();
        float height = rect.height();
        float newWidth = width * scale;
        float newHeight = height * scale;

        // Each side moves by half the size change: width 100 at scale 1.5 gives dx = 25. A scale
        // below 1 gives a negative dx and shrinks the rectangle.
        float dx = (newWidth - width) / 2;
        float dy = (newHeight - height) / 2;

        rect.left -= dx;
        rect.top -= dy;
        rect.right += dx;
        rect.bottom += dy;
    }

    /**
     * 扩大rect大小以匹配withRect大小
     */
    public static void expandRect(Rect rect, Rect withRect, int topSpace, int defaultHeight) {
        if(rect == null || withRect == null){
            return;
        }
        int left = rect.left;
        int top  = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;

        // The width only grows; a rect already wider than withRect keeps its right edge.
        if(rect.width() <= withRect.width()){
            right = left + withRect.width();
        }

        // The bottom always grows, by topSpace plus the larger of withRect's height and
        // defaultHeight. For example, bottom 20, topSpace 10 and heights 30 and 40 give 70.
        int mBottom = bottom +
                (topSpace + Math.max(withRect.height(),defaultHeight));
        rect.set(left, top, right, mBottom);
    }
}
