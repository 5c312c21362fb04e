/*
 * Registers the library's two service interfaces, AnimManager and AnimStore, with their
 * implementation classes in the map inherited from CMFactory. getInstance hands out one shared
 * factory. The application Context sits in a static field that AnimLib.Helper.init sets.
 */
package anim.core;

import android.content.Context;

import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMObj;

import anim.manager.AnimManager;
import anim.manager.AnimManagerImpl;
import anim.store.AnimStore;
import anim.store.AnimStoreImpl;

import java.util.Arrays;
import java.util.HashMap;

public class AnimFactory extends CMFactory {

    public static Context application;

    public static volatile AnimFactory instance;

    public AnimFactory() {
        // Replaces the inherited map with a fresh one before the registrations below, which write
        // into it.
        mCMFactoryInterfaceMap = new HashMap<Class<?>, CMFactoryImplementMap>();
        registerInterface(AnimManager.class, AnimManagerImpl.class);
        registerInterface(AnimStore.class, AnimStoreImpl.class);
    }

    /**
     * Double-checked lazy creation; the static field is volatile, so the instance is published
     * only once fully constructed.
     */
    public static  AnimFactory getInstance() {
        // The first check skips locking once created; the second, inside the lock, stops two
        // racing threads from each building a factory.
        if (instance == null) {
            synchronized (AnimFactory.class) {
                if (instance == null) {
                    instance = new AnimFactory();
                }
            }
        }

        return instance;
    }

    public static Context getApplication() {
        return application;
    }

    public static void setApplication(Context application) {
        AnimFactory.application = application;
    }


    @SafeVarargs
    public final <T extends ICMObj> void registerInterface(Class<T> interfaceClass, Class<? extends T>... implementClass) {
        // Copies the varargs classes into a raw array and pairs it with an equal-length array of
        // null slots, one per implementation class. Registering the same interface again replaces
        // the earlier entry, because HashMap.put overwrites an existing key.
        Class[] classArray = Arrays.copyOf(implementClass, implementClass.length);
        ICMObj[] implementObjectsArray = new ICMObj[implementClass.length];
        Arrays.fill(implementObjectsArray, null);
        CMFactoryImplementMap implementMap = new CMFactoryImplementMap(
                classArray,
                implementObjectsArray
        );
        mCMFactoryInterfaceMap.put(interfaceClass, implementMap);
    }
}
