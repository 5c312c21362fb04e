/*
 * Start-up manager: init, policy consent, init state and per-type task counts, observed through
 * IInitMgrListener.
 */
package cm.logic.core.init.in;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface IInitMgr extends ICMMgr, ICMObserver<IInitMgrListener> {
    void init();

    void agreePolicy();

    boolean hasInit();

    void addTaskCount(String type);

    void reduceTaskCount(String type);
}
