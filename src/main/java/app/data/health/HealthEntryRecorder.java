/*
 * Stores daily health entries in ObjectBox, keyed by entry name and day, and notifies registered
 * listeners after each save. recordPull adds a delta to today's entry, and recordPullOnDate
 * overwrites the value for a given day. Both look up an existing row, create one through
 * createEntry if none exists, save it, then notify. Every public method does nothing, or returns
 * null, when the store is missing or closed.
 */
package app.data.health;

import android.text.TextUtils;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.notify2.NotifyManager;
import com.draratia.app.util.DateUtils;

import cm.lib.core.im.CMObserverIntelligence;

import com.draratia.app.core.bean.HealthEntry;
import com.draratia.app.core.bean.HealthEntry_;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import io.objectbox.Box;

public class HealthEntryRecorder extends CMObserverIntelligence<HealthEntryListener> implements HealthEntryService {
    /**
     * entryBox is created only when the store exists, so it stays null whenever boxStore is null;
     * the null-or-closed checks guard both fields.
     */
    public BoxStore boxStore;
    public Box<HealthEntry> entryBox;

    public HealthEntryRecorder() {
        boxStore = BoxStoreHolder.getStore();
        if (boxStore != null) {
            entryBox = boxStore.boxFor(HealthEntry.class);
        }
    }

    /**
     * 更新条目
     *
     * @param entryName 条目的名字
     * @param deltaValue 要增加的值
     */
    @Override
    public void recordPull(String entryName, int deltaValue) {
        if (boxStore == null || boxStore.isClosed()) {
            return;
        }

        HealthEntry opEntry = findEntry(entryName, DateUtils.getNowMillis());
        int oldValue;
        if (opEntry == null) { // 之前没有记录，为此条目创建一个新实体
            // Each recognised name picks a fallback goal, and an unknown name throws before
            // anything is written. The tips_sleep fallback, 8 * 60 * 60 * 1000, is 28,800,000,
            // eight hours in milliseconds.
            if (TextUtils.equals(entryName, "pull_drink")) {
                int goal = getEntryTarget(entryName, 8);
                opEntry = createEntry(entryName, goal, deltaValue, 12.5f);
            } else if (TextUtils.equals(entryName, "pull_fruit")) {
                int goal = getEntryTarget(entryName, 200);
                opEntry = createEntry(entryName, goal, deltaValue, 12.5f);
            } else if (TextUtils.equals(entryName, "pull_breath")) {
                int goal = getEntryTarget(entryName, 1);
                opEntry = createEntry(entryName, goal, deltaValue, 12.5f);
            } else if (TextUtils.equals(entryName, "pull_neck")) {
                int goal = getEntryTarget(entryName, 1);
                opEntry = createEntry(entryName, goal, deltaValue, 12.5f);
            } else if (TextUtils.equals(entryName, "pull_stretch")) {
                int goal = getEntryTarget(entryName, 1);
                opEntry = createEntry(entryName, goal, deltaValue, 12.5f);
            } else if (TextUtils.equals(entryName, "pull_plank")) {
                int goal = getEntryTarget(entryName, 1);
                opEntry = createEntry(entryName, goal, deltaValue, 12.5f);
            } else if (TextUtils.equals(entryName, "tips_sleep")) {
                int goal = getEntryTarget(entryName, 8 * 60 * 60 * 1000);
                opEntry = createEntry(entryName, goal, deltaValue, 12.5f);
            } else {
                throw new IllegalArgumentException("Illegal entry name : " + entryName);
            }
            oldValue = 0;
        } else {
            // Existing rows accumulate: a stored 3 with a delta of 2 becomes 5, and listeners
            // receive (3, 5).
            oldValue = opEntry.getProgressValue();
            opEntry.setProgressValue(oldValue + deltaValue);
        }

        entryBox.put(opEntry);
        int newValue = opEntry.getProgressValue();
        // oldValue and newValue are each assigned exactly once so the lambda can capture them;
        // sync is always false here.
        notifyListener(listener -> {
            listener.onEntryRecorded(entryName, oldValue, newValue, false);
        });
    }

    /**
     * The default is used only when no NotifyManager is available; otherwise the goal is whatever
     * getNotifyEnabled returns for the name.
     */
    public final int getEntryTarget(String name, int defValue) {
        NotifyManager notifyManager = AppFactory.getInstance().createInstance(NotifyManager.class);
        if (notifyManager == null) return defValue;
        return notifyManager.getNotifyEnabled(name);
    }

    @Override
    public void recordPullOnDate(String entryName, int value, long timeMillis) {
        if (boxStore == null || boxStore.isClosed()) {
            return;
        }

        // Rows created on this path store this same startOfDay value, so later lookups with any
        // time that maps to it find them.
        long startOfDay = DateUtils.getStartOfDay(timeMillis);
        //noinspection ConstantConditions
        QueryBuilder<HealthEntry> builder = entryBox.query();
        builder.equal(HealthEntry_.date, startOfDay);
        builder.equal(HealthEntry_.entryName, entryName, QueryBuilder.StringOrder.CASE_SENSITIVE);
        List<HealthEntry> entries = builder.build().find();

        HealthEntry opEntry;
        int oldValue;
        if (entries.size() == 0) {// 之前没有记录，为此条目创建一个新实体
            // Unlike recordPull, the fallback goal here is the eight-hour millisecond value for
            // every entry name.
            int goal = getEntryTarget(entryName, 8 * 60 * 60 * 1000);
            opEntry = createEntry(entryName, goal, value, 12.5f);
            // createEntry sets the date from DateUtils.getToday(), so this override must come
            // after it for the row to land on the requested day.
            opEntry.setDate(startOfDay);
            oldValue = 0;
        } else {
            opEntry = entries.get(0);
            oldValue = opEntry.getProgressValue();
            // The value replaces the stored one instead of adding to it: a stored 420 with value
            // 480 becomes 480, and listeners receive (420, 480).
            opEntry.setProgressValue(value);
        }

        entryBox.put(opEntry);
        int newValue = opEntry.getProgressValue();
        notifyListener(listener -> {
            listener.onEntryRecorded(entryName, oldValue, newValue, false);
        });
    }

    @Override
    public HealthEntry findEntry(String entryName, long timeMills) {
        if (boxStore == null || boxStore.isClosed()) {
            return null;
        }

        //noinspection ConstantConditions
        QueryBuilder<HealthEntry> queryBuilder = entryBox.query();
        if (queryBuilder == null) {
            return null;
        }

        long startOfDay = DateUtils.getStartOfDay(timeMills);
        queryBuilder.equal(HealthEntry_.date, startOfDay);
        queryBuilder.equal(HealthEntry_.entryName, entryName, QueryBuilder.StringOrder.CASE_SENSITIVE);
        // When several rows match, the first one in the result is returned.
        queryBuilder.order(HealthEntry_.date);
        List<HealthEntry> healthEntryList = queryBuilder.build().find();
        if (healthEntryList.isEmpty()) {
            return null;
        }

        return healthEntryList.get(0);
    }

    /**
     * Builds an unsaved entry dated by DateUtils.getToday() with the given goal, starting progress
     * and calories. The caller must put it into entryBox and must set a different date when one is
     * needed.
     */
    public final HealthEntry createEntry(String entryName, int goal, int deltaValue, float calories) {
        HealthEntry opEntry;
        opEntry = new HealthEntry();
        opEntry.setEntryName(entryName);
        opEntry.setDate(DateUtils.getToday());
        opEntry.setGoal(goal);
        opEntry.setProgressValue(deltaValue);
        opEntry.setCalories(calories);
        return opEntry;
    }

}
