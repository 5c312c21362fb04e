/*
 * createInstance finds the interface's entry, picks an implementation index, and create() builds
 * it through its no-argument constructor in newObject. Whether the result is cached depends only
 * on the requested interface: for ICMMgr subtypes the object is stored in the entry's mICMObj slot
 * at the same index and reused. The map is left to subclasses and may be null, which find treats
 * as empty.
 */
package cm.lib.core.im;

import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObj;

import java.util.Map;

/**
 * Creates the implementations that a subclass registers in mCMFactoryInterfaceMap. A manager
 * (ICMMgr) is created once per factory; any other type is created anew on every call.
 */
public class CMFactory implements ICMFactory {
    protected Map<Class<?>, CMFactoryImplementMap> mCMFactoryInterfaceMap;

    /**
     * The two arrays are parallel: mICMObj[i] caches the object built from mClassImplement[i], so
     * they need the same length.
     */
    public static class CMFactoryImplementMap {
        public final Class<?>[] mClassImplement;
        public final ICMObj[] mICMObj;

        public CMFactoryImplementMap(Class<?>[] classImplement, ICMObj[] objs) {
            mClassImplement = classImplement;
            mICMObj = objs;
        }
    }

    @Override
    public <T extends ICMObj> T createInstance(Class<T> classInterface) {
        CMFactoryImplementMap implementMap = find(classInterface);
        // An unregistered interface or an entry with no classes gives null rather than an
        // exception.
        if (implementMap == null || implementMap.mClassImplement.length == 0) {
            return null;
        }
        return create(classInterface, implementMap, 0);
    }

    @Override
    public <T extends ICMObj> T createInstance(Class<T> classInterface, Class<?> classImplement) {
        CMFactoryImplementMap implementMap = find(classInterface);
        if (implementMap != null) {
            for (int i = 0; i < implementMap.mClassImplement.length; i++) {
                // Classes are compared by identity, so a subclass of a registered class does not
                // match and falls through to the uncached path.
                if (implementMap.mClassImplement[i] == classImplement) {
                    return create(classInterface, implementMap, i);
                }
            }
        }
        // Reached when the class is not registered for the interface: a new object is built on
        // every call, even for a manager type, and cast throws ClassCastException if it does not
        // implement the interface.
        return classInterface.cast(newObject(classImplement));
    }

    private CMFactoryImplementMap find(Class<?> classInterface) {
        return mCMFactoryInterfaceMap == null ? null : mCMFactoryInterfaceMap.get(classInterface);
    }

    private <T extends ICMObj> T create(Class<T> classInterface, CMFactoryImplementMap implementMap, int index) {
        // The test is on the requested interface, so ICMThreadPool gets the cached path and
        // ICMTimer a new object each time.
        if (!ICMMgr.class.isAssignableFrom(classInterface)) {
            return classInterface.cast(newObject(implementMap.mClassImplement[index]));
        }
        // Locking on the entry and checking the slot inside the lock lets concurrent first calls
        // build only one manager.
        synchronized (implementMap) {
            if (implementMap.mICMObj[index] == null) {
                implementMap.mICMObj[index] = (ICMObj) newObject(implementMap.mClassImplement[index]);
            }
            return classInterface.cast(implementMap.mICMObj[index]);
        }
    }

    private static Object newObject(Class<?> classImplement) {
        try {
            // setAccessible allows private constructors; a class without a no-argument
            // constructor, or one whose constructor throws, ends in IllegalStateException.
            java.lang.reflect.Constructor<?> constructor = classImplement.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + classImplement.getName(), e);
        }
    }
}
