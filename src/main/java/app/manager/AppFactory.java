/*
 * Provides the app's single factory object, which maps four manager interfaces to their
 * implementation classes and holds the Application. The static instance is built when the class
 * loads. Its constructor creates the inherited interface map before registering the pairs, so
 * registration must follow that map's creation. Code elsewhere reaches the factory through the
 * static getters or the companion, all of which return the same instance, and setApplication has
 * to run before getApplication is read.
 */
package app.manager;

import android.app.Application;

import app.manager.config.ConfigManager;
import app.manager.config.ConfigManagerImpl;
import app.manager.font.FontSizeObserver;
import app.manager.font.FontSizeObserverImpl;
import app.manager.search.SearchHistoryImpl;
import app.manager.search.SearchHistoryObserver;

import com.alvaza.cmmagnify.core.config.ISceneConfig;
import com.alvaza.cmmagnify.core.config.SceneConfig;

import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMObj;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppFactory extends CMFactory {
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;
    public static final AppFactory instance = new AppFactory();
    public Application application;

    public AppFactory() {
        this.mCMFactoryInterfaceMap = new HashMap<>();
        registerInterface(ConfigManager.class, ConfigManagerImpl.class);
        registerInterface(SearchHistoryObserver.class, SearchHistoryImpl.class);
        registerInterface(ISceneConfig.class, SceneConfig.class);
        registerInterface(FontSizeObserver.class, FontSizeObserverImpl.class);
    }

    public static final AppFactory getSingleton() {
        return instance;
    }

    public static final AppFactory getInstance() {
        return instance;
    }

    public final void setApplication(Application application) {
        this.application = application;
    }

    /**
     * If setApplication was never called, this throws Kotlin's
     * UninitializedPropertyAccessException; the throw null after it is never reached because the
     * call before it always throws.
     */
    public final Application getApplication() {
        Application current = this.application;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("application");
        throw null;
    }

    @SafeVarargs
    public final <T extends ICMObj> void registerInterface(Class<T> cls, Class<? extends T>... implementations) {
        int length = implementations.length;
        Class[] implementationsCopy = Arrays.copyOf(implementations, length);
        ICMObj[] instances = new ICMObj[length];
        Arrays.fill(instances, null);
        Map map = this.mCMFactoryInterfaceMap;
        map.put(cls, new CMFactoryImplementMap(implementationsCopy, instances));
    }

    public static final class Companion {
        public Companion() {
        }

        public final AppFactory getFactory() {
            return getInstance();
        }

        public final Application getApplication() {
            return getInstance().getApplication();
        }

        public final Application getAppContext() {
            return getApplication();
        }

        public final AppFactory getInstance() {
            return AppFactory.getSingleton();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
