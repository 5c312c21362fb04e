/*
 * Wraps a single PowerManager.WakeLock obtained through the application context. createWakeLock
 * must run first, because acquireLock and release do nothing while no lock exists.
 */
package app.core.wakelock;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import app.data.AppFactory;

public class WakeLockManagerImpl implements WakeLockManager {

    public Context context = null;
    public PowerManager.WakeLock wakeLock = null;

    public WakeLockManagerImpl() {
        context = AppFactory.getApplication();
        initialize();
    }

    @Override
    public boolean createWakeLock(int levelAndFlags, String tag) {

        if(TextUtils.isEmpty(tag)) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(levelAndFlags, tag);
        return wakeLock != null;
    }

    @Override
    public void acquireLock() {
        if(wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public void release() {
        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public final void initialize() {

    }
}
