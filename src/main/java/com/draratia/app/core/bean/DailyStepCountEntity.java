/*
 * ObjectBox entity recording one day's step count, keyed by a long id that the store assigns on
 * put.
 */
package com.draratia.app.core.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DailyStepCountEntity {

    @Id
    public long id;

    public long dayTime;
    public int stepCount;

    public long getDayTime() {
        return dayTime;
    }

    public int getStepCount() {
        return stepCount;
    }
}
