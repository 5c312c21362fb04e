/*
 * Contract for reading and writing a sleep record for a given date.
 */
package app.sleep;

import com.draratia.app.core.sleep.SleepRecordBean;
import cm.lib.core.in.ICMMgr;

public interface SleepRecordStore extends ICMMgr {
    SleepRecordBean getSleepRecord(long date);

    void saveSleepRecord(long sleepTime, long wakeUpTime, long date);
}
