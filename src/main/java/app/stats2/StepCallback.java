/*
 * Callback receiving the step count pushed by refreshTodayStepCount.
 */
package app.stats2;

/**
 * @Description 步数统计回调
 */
public interface StepCallback {
    void onStepCountChanged(int stepCount);
}
