package lib.steps.app.util;

import com.draratia.app.util.DateUtils;

/**
 * Day counts for the level page.
 */
public class UnitConverter {

    /**
     * Whole calendar days from the day of one time to the day of another, e.g. 0 within a day.
     */
    public static int daysBetween(long from, long to) {
        return Math.round((DateUtils.getDayStart(to) - DateUtils.getDayStart(from)) / 86400000f);
    }
}
