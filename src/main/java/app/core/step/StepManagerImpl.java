/*
 * Keeps today's step and active-time figures and passes them to observers. loadStepData fills the
 * fields on a CMLib thread-pool task from ActiveTimeManager and the stats StepManager, and its
 * completion clears the running flag and calls notifyStepListeners. onStepUpdated passes the new
 * count to the optional CountCallback first and then starts a reload. getMaxStep reads "max_step"
 * from the default SharedPreferences and gives 0 when it is unset.
 */
package app.core.step;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

import app.data.AppFactory;
import app.listener.CountCallback;
import app.stats2.ActiveTimeManager;
import com.draratia.app.util.DateUtils;

public class StepManagerImpl extends CMObserver<StepObserver> implements StepManager {
    public int state;
    public int phase;
    public int currentStep;
    public long dayStart;
    public long dayEnd;
    public long elapsed = 0L;
    public long baseTime;
    public int baseStep;
    public int stepCount;
    public int targetStep;
    public String maxStepKey = "max_step";
    public boolean running = false;
    public final ActiveTimeManager stepSource;
    public final app.stats2.StepManager stepConfig;
    public final SharedPreferences prefs;
    public CountCallback listener;

    public StepManagerImpl() {
        AppFactory.getApplication();
        ICMFactory factory = AppFactory.getInstance();
        stepSource = factory.createInstance(ActiveTimeManager.class);
        stepConfig = factory.createInstance(app.stats2.StepManager.class);
        ICMThreadPool mPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
    }

    @Override
    public int getMaxStep() {
        return prefs.getInt(maxStepKey, 0);
    }

    public final void loadStepData() {
        // While a load is running, further calls return at once. An update that arrives during a
        // load does not queue a second one.
        if (running) return;
        running = true;
        CMLibFactory.getInstance().createInstance(ICMThreadPool.class).run(new ICMThreadPoolListener() {
            @Override
            public void onRun() {
                phase = 0;
                state = 0;
                dayStart = DateUtils.getToday();
                dayEnd = DateUtils.getDayEnd(System.currentTimeMillis());
                // Negative readings from the source are held to 0 for both elapsed time and the
                // base record.
                elapsed = stepSource.getTodayActiveTime() < 0 ? 0 : stepSource.getTodayActiveTime();
                baseTime = stepSource.getTodayActiveRecord() >= 0 ? stepSource.getTodayActiveRecord() : 0;
                baseStep = stepConfig.getTodayStepCount();
                stepCount = baseStep;
                int stepRecord = stepConfig.getTodayStepRecord();
                targetStep = stepRecord;
                currentStep = stepRecord;
            }

            @Override
            public void onComplete() {
                running = false;
                notifyStepListeners();
            }
        });
    }

    @Override
    public void onStepUpdated(int currentStep) {
        if (listener != null) {
            listener.onCountChanged(currentStep);
        }
        loadStepData();
    }

    @Override
    public void notifyStepListeners() {
        notifyListener(observer -> observer.onStepChanged(stepCount));
        notifyListener(observer -> observer.onTimeChanged(elapsed));
    }
}
