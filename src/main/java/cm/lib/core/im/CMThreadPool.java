/*
 * Runs work on a cached thread pool that creates threads on demand and reuses idle ones. The
 * listener form runs onRun on a worker thread, then posts onComplete to the main looper.
 */
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CMThreadPool implements ICMThreadPool {
    /**
     * One executor per instance; the factory shares a single instance because ICMThreadPool is a
     * manager.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public CMThreadPool() {
    }

    @Override
    public void run(ICMThreadPoolListener listener) {
        if (listener == null) {
            return;
        }
        mExecutor.execute(() -> {
            try {
                listener.onRun();
            } finally {
                new Handler(Looper.getMainLooper()).post(listener::onComplete);
            }
        });
    }

    @Override
    public void run(Runnable runnable) {
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }
}
