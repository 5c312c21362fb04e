/*
 * Factory of the logic layer, mapping the start-up interface IInitMgr to InitManager and the
 * config interface IConfigMgr to CMConfigMgr. It is created lazily as a single shared instance. It
 * also holds the Application that CMApplication hands in at start, which CMConfigMgr reads to
 * build its config request.
 */
package cm.logic;

import android.app.Application;

import app.init.InitManager;

import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMObj;
import cm.logic.core.config.im.CMConfigMgr;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.init.in.IInitMgr;

import java.util.HashMap;

/**
 * The factory of the logic layer: start-up (IInitMgr) and remote config (IConfigMgr).
 */
public class CMLogicFactory extends CMFactory {
    private static volatile ICMFactory sInstance;
    /**
     * Null until setApplication is called; CMApplication.onCreate sets it before any manager is
     * created.
     */
    private static Application sApplication;

    public CMLogicFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(IInitMgr.class, new CMFactoryImplementMap(new Class[]{InitManager.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(IConfigMgr.class, new CMFactoryImplementMap(new Class[]{CMConfigMgr.class}, new ICMObj[]{null}));
    }

    public static ICMFactory getInstance() {
        // Double-checked locking. Because sInstance is volatile, other threads see a fully built
        // factory.
        if (sInstance == null) {
            synchronized (CMLogicFactory.class) {
                if (sInstance == null) {
                    sInstance = new CMLogicFactory();
                }
            }
        }
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
