/*
 * Manager contract that starts cooling for a level and notifies Listener observers when it ends.
 */
package app.feature.cooling;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface CoolingMgr extends ICMMgr, ICMObserver<CoolingMgr.Listener> {

    public interface Listener {

        /**
         * 冷却完成
         */
        void onFinished();
    }

    String getCoolingLevel(int level);
}
