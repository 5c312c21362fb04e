/*
 * Stores plank durations per day and tells listeners when a new one is saved.
 */
package app.timer;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface PlankStore extends ICMObserver<PlankStore.PlankListener>, ICMMgr {
    int getPlankSecondsOn(long date);

    void savePlank(int ms);

    interface PlankListener {
        void onPlankChanged();
    }
}
