package app.data.health;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.draratia.app.core.bean.HealthEntry;

/**
 * Manager for per-day health entries, observable through HealthEntryListener.
 */
public interface HealthEntryService extends ICMMgr, ICMObserver<HealthEntryListener> {

    /**
     * 更新条目
     *
     * @param entryName  条目的名字
     * @param deltaValue 要增加的值
     */
    void recordPull(String entryName, int deltaValue);

    /**
     * Sets the stored value for the day that holds timeMillis, instead of adding to it.
     */
    void recordPullOnDate(String name, int step, long timeMillis);

    /**
     * 查找条目
     *
     * @param entryName 条目的名字
     * @param timeMills 此条目对应的日期所对应的毫秒时间戳
     */
    HealthEntry findEntry(String entryName, long timeMills);
}
