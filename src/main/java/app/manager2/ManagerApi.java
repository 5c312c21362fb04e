/*
 * Interface that extends ICMMgr without adding any methods of its own.
 */
package app.manager2;

import cm.lib.core.in.ICMMgr;

public interface ManagerApi extends ICMMgr {
}
