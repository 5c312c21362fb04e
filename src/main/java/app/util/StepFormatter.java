package app.util;

import java.util.Locale;

/**
 * Texts of the step tab's figures.
 */
public class StepFormatter {

    /**
     * A duration in seconds as "h:mm:ss", e.g. 3725 gives "1:02:05".
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A distance with the given number of decimals, e.g. 1.2345 and 2 give "1.23".
     */
    public static String formatDistance(float distance, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", distance);
    }
}
