/*
 * Hands the Android Application to the shared AppFactory through Companion.init, which must run
 * before anything reads the factory's application.
 */
package app.bootstrap;

import android.app.Application;

import app.factory.AppFactory;

public final class Bootstrap {

    public static final Companion Companion = new Companion();

    public Bootstrap() {
    }

    public static final class Companion {
        public Companion() {
        }

        public final void init(Application application) {
            AppFactory.Companion.getInstance().setApplication(application);
        }
    }
}
