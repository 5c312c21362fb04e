/*
 * Shows a running count-up time, driven by a timer created through CMLibFactory that ticks every
 * intervalMillis. Each tick adds the interval to elapsedMillis. When the total lands on a whole
 * second, it tells secondListener and shows the formatted seconds. Stopping keeps the total, so
 * resume and restart both continue counting from where it was. Detaching stops the timer.
 */
package com.draratia.app.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;

import com.draratia.app.util.DateUtils;

public class TimeCountTextView extends StepChangeFontTextView {
    public long elapsedMillis;
    public int intervalMillis = 50;
    public ICMTimer timer;
    public OnSecondListener secondListener;

    public TimeCountTextView(Context context) {
        super(context);
    }

    public TimeCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSecond(){
        // Truncates toward zero, so 1950 ms reports 1.
        return (int) (elapsedMillis / 1000);
    }

    /**
     * Stops before starting so the old timer is halted before startTimer replaces the field;
     * elapsedMillis is not cleared.
     */
    public void restart(){
        stopTimer();
        startTimer();

    }

    public final void startTimer() {
        timer=CMLibFactory.getInstance().createInstance(ICMTimer.class);
        timer.start(intervalMillis, intervalMillis, new ICMTimerListener() {
            @Override
            public void onComplete(long currentTime) {
                elapsedMillis += intervalMillis;
                // Only totals that are exact multiples of 1000 pass, so the interval must divide
                // evenly into them. At 50 ms every 20th tick matches; at 300 ms only every 10th
                // tick, at 3000 ms.
                if(elapsedMillis %1000 ==0){
                    if(secondListener !=null){
                        secondListener.onSecond(elapsedMillis /1000);
                    }
                    setText(DateUtils.formatSeconds(elapsedMillis /1000));
                }
            }
        });
    }
    public void resume() {
        startTimer();
    }
    public void stopTimer(){
        if(timer!=null){
            timer.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    public void setOnSecondCallback(OnSecondListener secondListener) {
        this.secondListener = secondListener;
    }

    public interface OnSecondListener{
        public void onSecond(long second);
    }

}
