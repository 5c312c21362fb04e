/*
 * Sets up the app's process-wide services once, given the Application. It stores the context in
 * AppFactory, records the first-start time and hands the factory to the JSON utility. It then
 * opens the ObjectBox store and starts the chart, sound, time-receiver, achievement and startup
 * components through the factory. Last, it subscribes to the font-size event on the bus.
 */
package app;

import android.app.Application;

import cm.lib.utils.Bus;
import cm.lib.utils.UtilsJson;

import com.draratia.app.core.receiver.TimeReceiver;
import com.draratia.app.core.stretch.TrainingSoundPool;
import com.model.base.utils.FontLevel;

import app.badge.achievement.AchievementManager;
import app.chart.ChartDataManager;
import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.font.FontLevelService;
import app.startup.Startup;
import com.draratia.app.util.DateUtils;

public class AppInitializer {

    public static void init(Application app) {
        // Must run first: every later step reads the context back through
        // AppFactory.getApplication(), which returns null until this is set.
        AppFactory.setApplication(app);
        // The level page counts its days from the app's first start.
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
        // Written only when the key is absent, so later starts keep the original timestamp instead
        // of overwriting it.
        if (!prefs.contains("is_first_invoke_time")) {
            prefs.edit().putLong("is_first_invoke_time", System.currentTimeMillis()).apply();
        }
        UtilsJson.addFactory(AppFactory.getInstance());
        BoxStoreHolder.initialize(AppFactory.getApplication());
        AppFactory.getInstance().createInstance(ChartDataManager.class).setBaseTime(DateUtils.getNowTime());
        TrainingSoundPool.init(AppFactory.getApplication());
        TimeReceiver.register(AppFactory.getApplication());
        AchievementManager.register();
        AppFactory.getInstance().createInstance(Startup.class).init();

        // Only the String payloads "big", "mid" and "small" change the level. Any other string,
        // and any non-String payload, is ignored, and the handler returns null in every case.
        Bus.INSTANCE.registerEventType("event_change_font_size", e -> {
            if (e instanceof String) {
                FontLevelService fontLevelService = AppFactory.getInstance().createInstance(FontLevelService.class);
                switch ((String) e) {
                    case "big":
                        fontLevelService.setFontLevel(FontLevel.FONT_LEVEL_BIG);
                        break;
                    case "mid":
                        fontLevelService.setFontLevel(FontLevel.FONT_LEVEL_MID);
                        break;
                    case "small":
                        fontLevelService.setFontLevel(FontLevel.FONT_LEVEL_SMALL);
                        break;
                }
            }
            return null;
        });
    }
}
