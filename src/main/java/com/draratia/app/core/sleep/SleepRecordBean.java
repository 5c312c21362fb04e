/*
 * Sleep entry stored by ObjectBox, one object per record, holding the day's midnight timestamp
 * plus the sleep and wake-up timestamps as long values.
 */
package com.draratia.app.core.sleep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SleepRecordBean {
    /**
     * ObjectBox key; the cursor's put writes the id it is assigned back into this field.
     */
    @Id
    public long _id;
    //天的凌晨0时零分
    public long dateZeroTime;
    //入睡时间
    public long sleepTime;
    //起床时间
    public long wakeUpTime;

    public long getDateZeroTime() {
        return dateZeroTime;
    }

    public void setDateZeroTime(long dateZeroTime) {
        this.dateZeroTime = dateZeroTime;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public long getWakeUpTime() {
        return wakeUpTime;
    }

    public void setWakeUpTime(long wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }
}
