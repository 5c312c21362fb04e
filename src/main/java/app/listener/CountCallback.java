/*
 * Callback receiving the current step count whenever it changes.
 */
package app.listener;

public interface CountCallback {
    void onCountChanged(int currentStepCount);
}
