package cm.lib.core.in;

public interface ICMThreadPool extends ICMMgr {
    /**
     * Runs onRun on a worker thread, then onComplete on the main thread.
     */
    void run(ICMThreadPoolListener listener);

    void run(Runnable runnable);
}
