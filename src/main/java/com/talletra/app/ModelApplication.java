/*
 * Passes the application to AppInitializer once the base delegate reports that it has been
 * created.
 */
package com.talletra.app;

import android.app.Application;

import app.core.BaseApplicationDelegate;
import app.AppInitializer;

public final class ModelApplication extends BaseApplicationDelegate {
    @Override
    public void onApplicationCreate(Application application) {
        AppInitializer.init(application);
    }
}
