/*
 * Manager interface observing plain Object listeners; it adds no methods of its own.
 */
package app.feature.observers;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface ObserverMgr extends ICMMgr, ICMObserver<Object> {

}
