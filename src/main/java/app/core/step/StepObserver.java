/*
 * Receives today's step count and active time from the step manager.
 */
package app.core.step;

public interface StepObserver {
    void onStepChanged(int stepCount);
    void onTimeChanged(long todayActiveTime);
}
