/*
 * Declares nothing beyond ICMMgr; FragmentSessionTracker implements it.
 */
package app.tracking;

import cm.lib.core.in.ICMMgr;

public interface SessionTracker extends ICMMgr {
}
