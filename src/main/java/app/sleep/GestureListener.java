/*
 * Callback contract for touch down and up, and for the start and end of scroll and fling gestures.
 */
package app.sleep;

public interface GestureListener {
    void onTouchDown(float x, float y);

    void onTouchUp(float x, float y);

    void onScrollStart(float distanceX, float distanceY);

    void onScrollEnd(float distanceX, float distanceY);

    void onFlingStart(float velocityX, float velocityY);

    void onFlingEnd(float velocityX, float velocityY);
}
