/*
 * Presenter contract for a plank timer: attach a view, read elapsed time, reset, finish.
 */
package app.timer;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface TimerPresenter extends ICMMgr, ICMObserver<Object> {
    void attachView(TimerView view);

    long getElapsedMillis();

    void reset();

    void finish();
}
