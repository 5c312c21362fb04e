/*
 * Maps service interfaces to the classes that implement them, so the rest of the app asks for an
 * interface and gets the implementation chosen here. One lazily created instance holds that map,
 * which the constructor builds once. The Application context lives in a separate static field that
 * AppInitializer sets before anything asks for it. Callers reach a service through
 * getInstance().createInstance(SomeInterface.class), a method inherited from CMFactory.
 */
package app.data;

import android.content.Context;

import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMObj;

import com.draratia.app.core.drinks.start.Starter;

import app.core.playback.PlaybackManager;
import app.core.playback.PlaybackManagerImpl;
import app.core.step.StepManager;
import app.core.step.StepManagerImpl;
import app.stats2.ActiveTimeManager;
import app.stats2.ActiveTimeStats;
import app.stats2.DrinkManager;
import app.stats2.DrinkStats;
import app.settings.AppSettings;
import app.settings.AppSettingsImpl;
import app.health.yesterday.YesterdayDialogPresenter;
import app.health.yesterday.YesterdayDialogHelper;
import app.notify.NotifyService;
import app.notify.NotifyServiceImpl;
import app.rating.RateUsController;
import app.rating.RateUsControllerImpl;
import app.badge.data.BadgeRepository;
import app.badge.data.BadgeRepositoryImpl;
import app.level.LevelService;
import app.level.LevelServiceImpl;
import app.chart.ChartDataManager;
import app.chart.ChartDataManagerImpl;
import app.drink.count.DrinkCountService;
import app.drink.count.DrinkCountStore;
import app.startup.Startup;
import app.data.health.HealthEntryService;
import app.data.health.HealthEntryRecorder;
import app.notify2.NotifyManager;
import app.notify2.NotifyManagerImpl;
import app.timer.TimerPresenter;
import app.timer.TimerPresenterImpl;
import app.timer.PlankStore;
import app.timer.PlankStoreImpl;
import app.sleep.SleepRecordStore;
import app.sleep.SleepRecordStoreImpl;
import app.font.FontLevelService;
import app.font.FontLevelNotifier;

import java.util.HashMap;

public class AppFactory extends CMFactory {

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed factory to other threads.
     */
    public static volatile ICMFactory instance;
    /**
     * Set by setApplication and null until then, so anything that reads it before
     * AppInitializer.init runs sees no context.
     */
    public static Context application;

    public AppFactory() {
        // Replaces the inherited map with a fresh one. Each entry pairs an interface with an array
        // of one implementation class and a parallel array of the same length holding a single
        // null ICMObj.
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(StepManager.class, new CMFactoryImplementMap(new Class[]{StepManagerImpl.class}, new ICMObj[]{null}));
        // The two StepManager interfaces come from different packages and are distinct types, so
        // each gets its own key and implementation. The fully qualified name avoids a clash with
        // the imported app.core.step.StepManager.
        mCMFactoryInterfaceMap.put(app.stats2.StepManager.class, new CMFactoryImplementMap(new Class[]{app.stats2.StepManagerImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(ActiveTimeManager.class, new CMFactoryImplementMap(new Class[]{ActiveTimeStats.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(AppSettings.class, new CMFactoryImplementMap(new Class[]{AppSettingsImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(YesterdayDialogPresenter.class, new CMFactoryImplementMap(new Class[]{YesterdayDialogHelper.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(NotifyService.class, new CMFactoryImplementMap(new Class[]{NotifyServiceImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(RateUsController.class, new CMFactoryImplementMap(new Class[]{RateUsControllerImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(BadgeRepository.class, new CMFactoryImplementMap(new Class[]{BadgeRepositoryImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(LevelService.class, new CMFactoryImplementMap(new Class[]{LevelServiceImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(ChartDataManager.class, new CMFactoryImplementMap(new Class[]{ChartDataManagerImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(DrinkCountService.class, new CMFactoryImplementMap(new Class[]{DrinkCountStore.class}, new ICMObj[]{null}));
        // Several keys map to classes whose names differ from the interface, such as Startup to
        // Starter. Adding a service means adding its interface-to-class pair in this constructor.
        mCMFactoryInterfaceMap.put(Startup.class, new CMFactoryImplementMap(new Class[]{Starter.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(DrinkManager.class, new CMFactoryImplementMap(new Class[]{DrinkStats.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(HealthEntryService.class, new CMFactoryImplementMap(new Class[]{HealthEntryRecorder.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(NotifyManager.class, new CMFactoryImplementMap(new Class[]{NotifyManagerImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(PlaybackManager.class, new CMFactoryImplementMap(new Class[]{PlaybackManagerImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(TimerPresenter.class, new CMFactoryImplementMap(new Class[]{TimerPresenterImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(PlankStore.class, new CMFactoryImplementMap(new Class[]{PlankStoreImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(SleepRecordStore.class, new CMFactoryImplementMap(new Class[]{SleepRecordStoreImpl.class}, new ICMObj[]{null}));
        mCMFactoryInterfaceMap.put(FontLevelService.class, new CMFactoryImplementMap(new Class[]{FontLevelNotifier.class}, new ICMObj[]{null}));
    }

    public static Context getApplication() {
        return application;
    }

    public static void setApplication(Context context) {
        application = context;
    }

    /**
     * Double-checked locking: once the factory exists, the unsynchronised read is the fast path.
     * The second check inside the lock stops two threads that both saw null from each building a
     * factory and its map.
     */
    public static ICMFactory getInstance() {
        if (instance == null) {
            synchronized (AppFactory.class) {
                if (instance == null) {
                    instance = new AppFactory();
                }
            }
        }
        return instance;
    }
}
