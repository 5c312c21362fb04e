/*
 * Measures how long each fragment stays resumed. onFragmentResumed records the start time per
 * fragment class, and onFragmentPaused logs the elapsed milliseconds with the class name and sends
 * the log. An instance must be registered with a FragmentManager as lifecycle callbacks to receive
 * these calls.
 */
package app.tracking;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentSessionTracker extends FragmentManager.FragmentLifecycleCallbacks implements SessionTracker {
    /**
     * Keyed by class, so two instances of the same fragment class share one entry; a value of 0
     * marks a time already logged.
     */
    public Map<Class, Long> startTimes = new HashMap<>();

    // Logs how long the fragment was shown
    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        Log.d(FragmentSessionTracker.class.getSimpleName(), "onFragmentPaused: ");
        Long startTime = startTimes.get(f.getClass());
        // No entry, or a stored 0, means no resume was recorded since the last log, so nothing is
        // sent.
        if (startTime != null && startTime != 0) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 0) {
                // Reset to 0 so that a second pause without a new resume does not log the same
                // session twice.
                startTimes.put(f.getClass(), 0L);
                JSONObject json = new JSONObject();
                UtilsJson.JsonSerialization(json, "name", f.getClass().getName());
                UtilsJson.JsonSerialization(json, "time", time);
                UtilsLog.aliveLog("session", json);
                UtilsLog.send();
            }
        }
    }

    // Remembers when the fragment came to the front
    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        startTimes.put(f.getClass(), System.currentTimeMillis());
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }
}
