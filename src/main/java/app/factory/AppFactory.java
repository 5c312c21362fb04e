/*
 * Builds one shared factory, a CMFactory, that maps the ShopDataSource and MirrorDataSource
 * interfaces to their implementation classes and carries the Android Application. The constructor
 * fills mCMFactoryInterfaceMap through registerImplementation, where each entry pairs the
 * implementation classes with an equally long array of empty instance slots. The static
 * getInstance and getSharedInstance, and every Companion method, end at the same shared object.
 * setApplication must run before getApplication, which otherwise throws.
 */
package app.factory;

import android.app.Application;

import app.factory.mirror.MirrorDataSource;
import app.factory.mirror.MirrorDataSourceImpl;
import app.factory.shop.ShopDataSource;
import app.factory.shop.ShopDataSourceImpl;

import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMObj;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

public final class AppFactory extends CMFactory {

    public static final Companion Companion = new Companion();
    /**
     * Created once when the class initialises, so both data sources are already registered
     * whenever shared is read.
     */
    public static final AppFactory shared = new AppFactory();

    public Application application;

    public AppFactory() {
        super();
        // Gives the factory a fresh map before the registrations below write into it.
        mCMFactoryInterfaceMap = new HashMap<>();
        registerImplementation(ShopDataSource.class, ShopDataSourceImpl.class);
        registerImplementation(MirrorDataSource.class, MirrorDataSourceImpl.class);
    }

    public static final AppFactory getInstance() {
        return shared;
    }

    @SafeVarargs
    public final <T extends ICMObj> void registerImplementation(Class<T> cls, Class<? extends T>... implClasses) {
        int length = implClasses.length;
        // instances gets the same length with every slot null; for example, one implementation
        // class gives a one-element array holding null.
        Class[] classes = Arrays.copyOf(implClasses, length);
        ICMObj[] instances = new ICMObj[length];
        Arrays.fill(instances, null);
        CMFactoryImplementMap implementMap = new CMFactoryImplementMap(classes, instances);
        Map mCMFactoryInterfaceMap = this.mCMFactoryInterfaceMap;
        // Registering the same interface again replaces the earlier entry, because HashMap.put
        // overwrites by key.
        mCMFactoryInterfaceMap.put(cls, implementMap);
    }

    public final Application getApplication() {
        Application application = this.application;
        if (application != null) {
            return application;
        }
        // Reached when setApplication has not run or was given null.
        throw new UninitializedPropertyAccessException("lateinit property application has not been initialized");
    }

    public final void setApplication(Application application) {
        this.application = application;
    }

    public static final AppFactory getSharedInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        public Companion() {
        }

        public final Application getApplication() {
            return getFactory().getApplication();
        }

        public final AppFactory getInstance() {
            return getFactory();
        }

        public final AppFactory getFactory() {
            return AppFactory.getInstance();
        }
    }

}
