/*
 * Reports today's step count and active time as a "step"/"count" event. The thread pool's onRun
 * reads the values from StepManager and ActiveTimeManager and keeps them in fields of the
 * anonymous listener. onComplete then builds and logs the payload from those fields.
 */
package app.analytics2;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import app.data.AppFactory;
import app.stats2.ActiveTimeManager;
import app.stats2.StepManager;
import com.draratia.app.util.DateUtils;

import org.json.JSONObject;

/**
 * 步数相关事件日志记录器
 */
public class StepCountLogger {

    /**
     * 上报步数统计
     */
    public static void reportStepCount() {
        ICMThreadPool threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
        threadPool.run(new ICMThreadPoolListener() {
            // These fields carry values from onRun to onComplete, so onRun must have run before
            // onComplete reads them.
            public int stepCount;
            public long startTime;

            @Override
            public void onRun() {
                ICMFactory factory = AppFactory.getInstance();
                StepManager stepManager = factory.createInstance(StepManager.class);
                ActiveTimeManager activeTimeManager = factory.createInstance(ActiveTimeManager.class);
                startTime = activeTimeManager.getDayActiveTime(DateUtils.getNowMillis());
                stepCount = stepManager.getTodayStepCount();
            }

            @Override
            public void onComplete() {
                // A zero active time means nothing is reported, even when the step count is not
                // zero.
                if (startTime == 0) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // Integer division by 1000 drops the remainder, so 90500 becomes 90.
                UtilsJson.JsonSerialization(jsonObject, "time", Long.valueOf(startTime / 1000));
                UtilsJson.JsonSerialization(jsonObject, "number", Integer.valueOf(stepCount));
                UtilsLog.log("step", "count", jsonObject);
            }
        });
    }
}
