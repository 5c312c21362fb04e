/*
 * Decides when a rate-us prompt is due and schedules the next one.
 */
package app.rating;

import cm.lib.core.in.ICMMgr;

public interface RateUsController extends ICMMgr {
    boolean isRateUsDue();
    void scheduleNextRateUs();
}
