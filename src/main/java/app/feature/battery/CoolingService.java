/*
 * Contract for per-level cooldown tracking and a stepping temperature text, usable as a manager
 * and an observer.
 */
package app.feature.battery;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface CoolingService extends ICMMgr, ICMObserver {
    boolean isCoolingDown(int level);
    void markCooled(int level);
    String getTemperatureText();
}
