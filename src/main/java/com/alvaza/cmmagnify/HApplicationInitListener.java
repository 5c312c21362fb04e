/*
 * Starts login through LoginHelper when the init manager reports SDK initialisation.
 */
package com.alvaza.cmmagnify;

import cm.logic.core.init.in.IInitMgrListener;

import app.manager.LoginHelper;

public final class HApplicationInitListener implements IInitMgrListener {

    @Override
    public void onInitSdk() {
        LoginHelper.instance.startLogin();
    }
}
