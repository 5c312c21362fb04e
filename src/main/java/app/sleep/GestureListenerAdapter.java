/*
 * Supplies empty scroll callbacks so that subclasses only need to implement the touch and fling
 * methods.
 */
package app.sleep;

public abstract class GestureListenerAdapter implements GestureListener{

    @Override
    public void onScrollStart(float distanceX, float distanceY) {

    }

    @Override
    public void onScrollEnd(float distanceX, float distanceY) {

    }
}
