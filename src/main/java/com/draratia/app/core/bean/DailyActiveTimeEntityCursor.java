/*
 * ObjectBox cursor that stores DailyActiveTimeEntity objects as two long values and returns the
 * assigned id. The store opens one per transaction through the nested factory.
 */
package com.draratia.app.core.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DailyActiveTimeEntityCursor extends Cursor<DailyActiveTimeEntity> {
    public static final DailyActiveTimeEntity_.DailyActiveTimeIdGetter ID_GETTER = DailyActiveTimeEntity_.__ID_GETTER;

    public final static int __ID_activeTime = DailyActiveTimeEntity_.activeTime.id;
    public final static int __ID_dayTime = DailyActiveTimeEntity_.dayTime.id;

    public DailyActiveTimeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DailyActiveTimeEntity_.__INSTANCE, boxStore);
    }

    @Override

    protected long getId(DailyActiveTimeEntity entity) {

    
    return ID_GETTER.getId(entity);

    }


    @Override
    public final long put(DailyActiveTimeEntity entity) {
        // collect004000 takes four long slots. Two carry activeTime and dayTime, and the last two
        // pass property id 0, so they are skipped.
        long id = collect004000(this.cursor, entity.id,3, __ID_activeTime, entity.getActiveTime(), __ID_dayTime, entity.getDayTime(), 0, 0, 0, 0);
        // Storing the returned id makes a later put update this row instead of adding another.
        entity.id = id;
        return id;
    }

    public static final class DailyActiveTimeCursorFactory implements CursorFactory<DailyActiveTimeEntity> {

        @Override
        public Cursor<DailyActiveTimeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DailyActiveTimeEntityCursor(tx, cursor, boxStore);
        }
    }
}
