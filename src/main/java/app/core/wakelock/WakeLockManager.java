/*
 * Creates, acquires and releases one Android power-management wake lock.
 */
package app.core.wakelock;

import cm.lib.core.in.ICMObj;

public interface WakeLockManager extends ICMObj {

    boolean createWakeLock(int flags, String tag);

    void acquireLock();

    void release();

}
