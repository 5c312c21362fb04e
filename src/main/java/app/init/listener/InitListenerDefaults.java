/*
 * Empty static hooks, one per IInitMgrListener event, each taking the listener and doing nothing.
 */
package app.init.listener;

import cm.logic.core.init.in.IInitMgrListener;

public final class InitListenerDefaults {
    public static void onInitSdk(IInitMgrListener listener) {
    }

    public static void onAgreePolicy(IInitMgrListener listener) {
    }

    public static void onInitComplete(IInitMgrListener listener) {
    }
}
