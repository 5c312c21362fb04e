/*
 * Shows the yesterday-data dialog and records a timestamp in the default SharedPreferences each
 * time it is shown.
 */
package app.health.yesterday;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.data.AppFactory;
import app.level.LevelService;
import com.draratia.app.util.DateUtils;

import com.draratia.app.main.home.YesterdayDataDialog;

import java.util.Calendar;

public class YesterdayDialogHelper implements YesterdayDialogPresenter {

    /**
     * Default SharedPreferences of the application, obtained once in the constructor.
     */
    public final SharedPreferences prefs;

    public YesterdayDialogHelper() {
        LevelService levelService = AppFactory.getInstance().createInstance(LevelService.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
    }

    @Override
    public void showYesterdayDialog(androidx.appcompat.app.AppCompatActivity activity) {
        YesterdayDataDialog yesterdayDataDialog = new YesterdayDataDialog(activity);
        yesterdayDataDialog.show();

        /*记录本次弹出时间*/
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.getNowMillis());
        // The stored value is the current time minus one calendar day, so a call at noon on the
        // 10th saves noon on the 9th, and the 1st rolls back to the last day of the previous
        // month. apply() writes in the background.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        prefs.edit().putLong("yesterday_data_last_show_time", calendar.getTimeInMillis()).apply();
    }
}
