package cm.lib.core.in;

public interface ICMTimerListener {
    /**
     * @param fromStart milliseconds since the timer was started
     */
    void onComplete(long fromStart);
}
