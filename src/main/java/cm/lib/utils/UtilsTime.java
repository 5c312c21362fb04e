/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
 */
package cm.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilsTime {
    public static String getDateStringYyyyMmDdHhMmSs(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
