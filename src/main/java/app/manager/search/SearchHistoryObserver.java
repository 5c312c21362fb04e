/*
 * Declares a manager type that is also an ICMObserver, with no methods of its own.
 */
package app.manager.search;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface SearchHistoryObserver extends ICMMgr, ICMObserver<Object> {
}
