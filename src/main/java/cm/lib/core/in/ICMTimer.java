package cm.lib.core.in;

public interface ICMTimer extends ICMObj {
    /**
     * Calls the listener on the main thread after delay ms, then every period ms; a period of 0
     * fires once.
     */
    void start(long delay, long period, ICMTimerListener listener);

    void stop();
}
