/*
 * ObjectBox cursor that writes SleepRecordBean rows inside a transaction. It takes its property
 * ids from SleepRecordBean_, and its Factory lets the store build one cursor per transaction. put
 * sends the id and the three timestamp fields to the native store in one call, then copies the id
 * it gets back onto the entity.
 */
package com.draratia.app.core.sleep;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SleepRecordBeanCursor extends Cursor<SleepRecordBean> {
  // ensures SleepRecordBean_ is initialized first
  static {
    SleepRecordBean_.SleepRecordBeanIdGetter idGetter = SleepRecordBean_.__ID_GETTER;
  }

  public static final int __ID_dateZeroTime = SleepRecordBean_.dateZeroTime.id;

  public static final int __ID_sleepTime = SleepRecordBean_.sleepTime.id;

  public static final int __ID_wakeUpTime = SleepRecordBean_.wakeUpTime.id;

  public SleepRecordBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, SleepRecordBean_.__INSTANCE, boxStore);
  }

  public static final class Factory implements CursorFactory<SleepRecordBean> {
    @Override
    public Cursor<SleepRecordBean> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      return new SleepRecordBeanCursor(tx, cursor, boxStore);
    }
  }

  @Override
  protected long getId(SleepRecordBean entity) {
    return SleepRecordBean_.__ID_GETTER.getId(entity);
  }

  @Override
  public final long put(SleepRecordBean entity) {
    // The three property ids are paired with their getter values in the same order in which
    // SleepRecordBean_ declares them.
    long __assignedId = Cursor.collect004000(cursor, entity._id, 3,
        __ID_dateZeroTime, entity.getDateZeroTime(), __ID_sleepTime, entity.getSleepTime(), __ID_wakeUpTime, entity.getWakeUpTime(),
        0, 0);
    // Writing the id back means a later put of the same object updates its row instead of adding a
    // new one.
    entity._id = __assignedId;
    return __assignedId;
  }
}
