/*
 * Formats a timestamp as month, day and year. When the date falls on the current or previous
 * calendar day in the default time zone, the localized today or yesterday label is returned
 * instead. Days are matched by comparing formatted strings, so any time within the same day
 * counts, and future dates simply get the pattern.
 */
package app.util5;

import android.content.Context;

import com.bramerel.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {


    public static final String DATE_PATTERN = "MM月 dd , yyyy";

    public static final String formatDate(Context context, long timestamp) {


        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        String newsDate = dateFormat.format(new Date(timestamp));
        Calendar calendar = Calendar.getInstance();
        String todayDate = dateFormat.format(calendar.getTime());
        // Field 6 is Calendar.DAY_OF_YEAR; subtracting a day rolls across month and year
        // boundaries, so on January 1 this yields December 31 of the previous year.
        calendar.add(6, -1);
        String yesterdayDate = dateFormat.format(calendar.getTime());
        String date = newsDate;
        if (Intrinsics.areEqual(date, todayDate)) {
            String string = context.getString(R.string.today);
            date = string;
        } else if (Intrinsics.areEqual(date, yesterdayDate)) {
            String string2 = context.getString(R.string.yesterday);
            date = string2;
        }
        return date;
    }

    private DateFormatter() {
    }

    public static final DateFormatter INSTANCE = new DateFormatter();
}
