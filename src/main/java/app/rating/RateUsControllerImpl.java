/*
 * Keeps a single timestamp, next_rating_time, in the default SharedPreferences: scheduling writes
 * it and the due check compares it with the current clock.
 */
package app.rating;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.data.AppFactory;

import java.util.Calendar;

public class RateUsControllerImpl implements RateUsController {

    public SharedPreferences preferences;

    public RateUsControllerImpl() {
        initPreferences();
    }

    @Override
    public boolean isRateUsDue() {
        // Re-creates the preferences if the field is null, since it is public and can be set to
        // null from outside.
        if (this.preferences == null) {
            initPreferences();
        }

        long n = this.preferences.getLong("next_rating_time", -1L);
        // Nothing scheduled yet means the prompt is never due.
        if (n == -1L) {
            return false;
        }
        return System.currentTimeMillis() >= n;
    }

    @Override
    public void scheduleNextRateUs() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // Midnight at the start of today plus five days, so a call at any hour lands on 00:00 five
        // days later in the default time zone.
        instance.add(Calendar.DAY_OF_YEAR, 5);
        if (this.preferences == null) {
            initPreferences();
        }
        this.preferences.edit().putLong("next_rating_time", instance.getTimeInMillis()).apply();
    }

    public final void initPreferences() {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
    }
}
