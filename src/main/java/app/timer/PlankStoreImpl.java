/*
 * Persists plank sessions as PlankBean rows in an ObjectBox box and keeps first and last plank
 * dates in default shared preferences. The constructor opens the box only when BoxStoreHolder
 * supplies a store, and both the query and save paths return early when that store is missing or
 * closed. savePlank writes a row stamped with today's date and then notifies registered
 * PlankListeners, and getPlankSecondsOn reads back the largest value stored for a date.
 */
package app.timer;

import android.preference.PreferenceManager;

import cm.lib.core.im.CMObserverIntelligence;

import com.draratia.app.core.bean.PlankBean;
import com.draratia.app.core.bean.PlankBean_;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import io.objectbox.Box;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import com.draratia.app.util.DateUtils;

public class PlankStoreImpl extends CMObserverIntelligence<PlankStore.PlankListener> implements PlankStore {
    public BoxStore boxStore;
    public Box<PlankBean> plankBox;

    public PlankStoreImpl() {
        boxStore = BoxStoreHolder.getStore();
        if (boxStore != null) {
            plankBox = boxStore.boxFor(PlankBean.class);
        }
    }

    /**
     * Returns the later of the stored date and today; with nothing stored, today is returned.
     */
    public long getLastPlankTime() {
        long date = DateUtils.getToday();
        long time = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication()).getLong("last_plank_time", date);
        if (time < date) {
            return date;
        }
        return time;
    }

    @Override
    public int getPlankSecondsOn(long date) {
        if (boxStore == null || boxStore.isClosed()) {
            return 0;
        }
        // Sorting by duration, largest first, and taking the first row gives the day's longest
        // session, not a sum; a day with no rows gives 0.
        QueryBuilder<PlankBean> builder = plankBox.query();
        builder.equal(PlankBean_.data, date);
        builder.orderDesc(PlankBean_.plankTime);
        PlankBean plankBean = builder.build().findFirst();
        if (plankBean == null) return 0;
        return plankBean.getPlankTime();
    }

    @Override
    public void savePlank(int ms) {
        // A zero duration is dropped, so no empty row is written and listeners are not notified.
        if (ms == 0) return;
        if (boxStore == null || boxStore.isClosed()) {
            return;
        }
        long today = DateUtils.getToday();
        long firstPlankTime = getFirstPlankTime();
        if (firstPlankTime == -1) {
            PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication()).edit()
                    .putLong("first_plank_time", today).apply();
        } else if (today < firstPlankTime) {
            PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication()).edit()
                    .putLong("first_plank_time", today).apply();
        }
        // Compared against at least today's value, so today's date is stored unless a later one
        // is already kept.
        if (today >= getLastPlankTime()) {
            PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication()).edit()
                    .putLong("last_plank_time", today).apply();
        }
        PlankBean plankBean = new PlankBean();
        plankBean.setPlankTime(ms);
        plankBean.setData(DateUtils.getToday());
        plankBox.put(plankBean);
        // Listeners are notified only after the row is in the box, so they can read the new value.
        notifyListener(PlankStore.PlankListener::onPlankChanged);
    }

    public long getFirstPlankTime() {
        // On first read with no stored value, today is written, so later calls find a stored date.
        long firstPlankTime = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication()).getLong("first_plank_time", -1);
        if (firstPlankTime == -1) {
            firstPlankTime = DateUtils.getToday();
            PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication()).edit()
                    .putLong("first_plank_time", firstPlankTime).apply();
        } else {
            firstPlankTime = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication())
                    .getLong("first_plank_time", -1);
        }
        return firstPlankTime;
    }
}
