/*
 * ObjectBox entity holding one day's active time under a store-assigned long id; its fields are
 * written directly.
 */
package com.draratia.app.core.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DailyActiveTimeEntity {
    @Id
    public long id;
    public long activeTime;
    public long dayTime;

    public long getActiveTime() {
        return activeTime;
    }

    public long getDayTime() {
        return dayTime;
    }
}
