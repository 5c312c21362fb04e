/*
 * Manager contract with a single init method for startup work.
 */
package app.startup;

import cm.lib.core.in.ICMMgr;

public interface Startup extends ICMMgr {
    void init();
}
