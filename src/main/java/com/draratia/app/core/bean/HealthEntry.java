/*
 * ObjectBox entity for a named health record holding a goal, a progress value and a date, and
 * filled through the fluent HealthEntryWriter setters. HealthEntryCursor stores the name, goal,
 * progress value and date, with _id as the id.
 */
package com.draratia.app.core.bean;

import io.objectbox.annotation.Entity;

import app.data.health.HealthEntryWriter;

@Entity
public class HealthEntry implements HealthEntryWriter {
    public long _id;
    public String entryName;
    public int goal;
    public int progressValue;
    public long date;

    public String getEntryName() {
        return entryName;
    }

    public int getGoal() {
        return goal;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public long getDate() {
        return date;
    }

    /**
     * Not among the properties HealthEntryCursor.put writes, so it exists only in memory; it
     * starts at 12.5 and setCalories overwrites it.
     */
    public float totalScore=12.5f;

    @Override
    public HealthEntryWriter setGoal(int count) {
        goal=count;
        return this;
    }

    @Override
    public HealthEntryWriter setCalories(float calories) {
        totalScore=calories;
        return this;
    }

    @Override
    public HealthEntryWriter setDate(long date) {
        this.date=date;
        return this;
    }

    @Override
    public HealthEntryWriter setProgressValue(int target) {
        progressValue=target;
        return this;
    }

    /**
     * Not an interface override; a null name is stored as an absent property.
     */
    public HealthEntryWriter setEntryName(String name) {
        this.entryName=name;
        return this;
    }
}
