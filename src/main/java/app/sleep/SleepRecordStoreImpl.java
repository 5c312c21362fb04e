/*
 * Reads and writes SleepRecordBean entries keyed by DateUtils.getDayStart of a given date, using
 * the BoxStore from BoxStoreHolder. Saving first looks up the existing bean for that key, so an
 * existing record is reused instead of a new bean being created.
 */
package app.sleep;

import com.draratia.app.core.sleep.SleepRecordBean_;
import com.draratia.app.core.sleep.SleepRecordBean;
import app.data.BoxStoreHolder;
import com.draratia.app.util.DateUtils;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import io.objectbox.Box;

public class SleepRecordStoreImpl implements SleepRecordStore {
    public BoxStore store;
    public Box<SleepRecordBean> sleepRecordBox;

    public SleepRecordStoreImpl() {
        store = BoxStoreHolder.getStore();
        // If the holder has no store, sleepRecordBox stays null; both methods check store first
        // and then do nothing.
        if (store != null) {
            // 获取SleepRecordBean的Box
            sleepRecordBox = store.boxFor(SleepRecordBean.class);
        }
    }

    /**
     * 查询睡眠记录
     *
     * @param date 日期
     * @return 返回睡眠记录
     */
    @Override
    public SleepRecordBean getSleepRecord(long date) {
        if (store != null && !store.isClosed()) {
            {
                // Unlike the stats classes, no exception is caught here, so query failures reach
                // the caller.
                long zero = DateUtils.getDayStart(date);
                QueryBuilder<SleepRecordBean> qb = sleepRecordBox.query();
                qb.equal(SleepRecordBean_.dateZeroTime, zero);
                SleepRecordBean bean = qb.build().findFirst();
                return bean;
            }
        }
        return null;
    }

    /**
     * 保存当天睡眠记录
     *
     * @param sleepTime  睡眠时间
     * @param wakeUpTime 起床时间
     * @param date       日期
     */
    @Override
    public void saveSleepRecord(long sleepTime, long wakeUpTime, long date) {
        if (store != null && !store.isClosed()) {
            SleepRecordBean bean = getSleepRecord(date);
            if (bean == null) {
                bean = new SleepRecordBean();
            }
            // The key is recomputed even for an existing bean, and both times are overwritten,
            // never merged, before the bean is passed to sleepRecordBox.
            bean.setDateZeroTime(DateUtils.getDayStart(date));
            bean.setSleepTime(sleepTime);
            bean.setWakeUpTime(wakeUpTime);
            sleepRecordBox.put(bean);
        }
    }
}
