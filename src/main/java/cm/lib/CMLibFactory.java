/*
 * Registers one implementation per service interface in the inherited map, each with a single
 * cache slot, and hands out one process-wide factory. Callers use
 * getInstance().createInstance(SomeInterface.class); the thread pool and A/B test interfaces
 * extend ICMMgr, so each comes back as one shared object, while the timer and HTTP interfaces get
 * a new object per call.
 */
package cm.lib;

import android.app.Application;

import cm.lib.core.im.CMABTest;
import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMHttp;
import cm.lib.core.im.CMThreadPool;
import cm.lib.core.im.CMTimer2;
import cm.lib.core.in.ICMABTest;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMTimer;

import java.util.HashMap;

/**
 * The factory of the base library: thread pool, timer, HTTP and A/B test.
 */
public class CMLibFactory extends CMFactory {
    /**
     * volatile makes a thread that reads a non-null value see a fully built factory, which the
     * double-checked locking in getInstance relies on.
     */
    private static volatile ICMFactory sInstance;
    private static Application sApplication;

    public CMLibFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        // The single null slot is filled only on the first request for a manager type; for the
        // timer and HTTP entries it stays null.
        mCMFactoryInterfaceMap.put(ICMThreadPool.class, new CMFactoryImplementMap(new Class[]{CMThreadPool.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(ICMTimer.class, new CMFactoryImplementMap(new Class[]{CMTimer2.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(ICMHttp.class, new CMFactoryImplementMap(new Class[]{CMHttp.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(ICMABTest.class, new CMFactoryImplementMap(new Class[]{CMABTest.class}, new ICMObj[]{null}));
    }

    public static ICMFactory getInstance() {
        if (sInstance == null) {
            synchronized (CMLibFactory.class) {
                // Checked again under the lock, so two threads that both saw null still build only
                // one factory.
                if (sInstance == null) {
                    sInstance = new CMLibFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null until setApplication has been called.
     */
    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
