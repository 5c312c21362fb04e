/*
 * Callbacks the timer presenter uses to update text, today's record and duration.
 */
package app.timer;

public interface TimerView {
    void setTimerText(String str);

    void setDateRange(long first, long last);

    String getString(int resId);

    void setDuration(int seconds);
}
