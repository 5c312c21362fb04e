/*
 * Registry for the ad layer: a lazily created singleton whose constructor maps each ad interface
 * to one implementation class, and callers such as UtilsMgr and CompletePageActivityOld obtain
 * objects from it through the inherited createInstance. It also holds the Application, which stays
 * null until setApplication is called.
 */
package cm.tt.cmmediationchina;

import android.app.Application;

import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMObj;
import cm.tt.cmmediationchina.core.bean.AdItem;
import cm.tt.cmmediationchina.core.im.AdSdkParamsMgr;
import cm.tt.cmmediationchina.core.im.MediationConfig;
import cm.tt.cmmediationchina.core.im.NoAdMediationMgr;
import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.core.in.IAdSdkParamsManager;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import java.util.HashMap;

/**
 * The factory of the ad layer.
 */
public class CMMediationFactory extends CMFactory {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * factory.
     */
    private static volatile ICMFactory sInstance;
    /**
     * Written only by setApplication; getApplication returns null before that call.
     */
    private static Application sApplication;

    public CMMediationFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        // Each interface is paired with one implementation class and an array holding a single
        // null.
        mCMFactoryInterfaceMap.put(IMediationMgr.class, new CMFactoryImplementMap(new Class[]{NoAdMediationMgr.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(IMediationConfig.class, new CMFactoryImplementMap(new Class[]{MediationConfig.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(IAdSdkParamsManager.class, new CMFactoryImplementMap(new Class[]{AdSdkParamsMgr.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(IAdItem.class, new CMFactoryImplementMap(new Class[]{AdItem.class}, new ICMObj[]{null}));
    }

    public static ICMFactory getInstance() {
        if (sInstance == null) {
            synchronized (CMMediationFactory.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building a factory.
                if (sInstance == null) {
                    sInstance = new CMMediationFactory();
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
