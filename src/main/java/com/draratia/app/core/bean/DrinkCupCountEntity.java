/*
 * ObjectBox entity holding a per-day drink count keyed by dayTime; DrinkCupCountEntityCursor
 * persists it.
 */
package com.draratia.app.core.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DrinkCupCountEntity {
    public long dayTime;
    /**
     * 0 until stored; the cursor writes the assigned id back here.
     */
    @Id
    public long id;
    public int drinkCupCount;//喝水的次数

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public int getDrinkCupCount() {
        return drinkCupCount;
    }

    public void setDrinkCupCount(int drinkCupCount) {
        this.drinkCupCount = drinkCupCount;
    }

}
