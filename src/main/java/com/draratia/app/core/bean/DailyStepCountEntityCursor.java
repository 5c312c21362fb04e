/*
 * ObjectBox cursor that writes DailyStepCountEntity objects and reports their ids, with a nested
 * factory the store uses to open one per transaction.
 */
package com.draratia.app.core.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DailyStepCountEntityCursor extends Cursor<DailyStepCountEntity> {
    public static final DailyStepCountEntity_.DailyStepCountEntityIdGetter ID_GETTER = DailyStepCountEntity_.__ID_GETTER;

    public final static int __ID_dayTime = DailyStepCountEntity_.dayTime.id;
    public final static int __ID_stepCount = DailyStepCountEntity_.stepCount.id;

    public DailyStepCountEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DailyStepCountEntity_.__INSTANCE, boxStore);
    }

    @Override

    protected long getId(DailyStepCountEntity entity) {

    
    return ID_GETTER.getId(entity);

    }


    @Override
    public final long put(DailyStepCountEntity entity) {
        // The int stepCount is widened into one of four long slots beside dayTime; the two
        // trailing slots pass property id 0 and stay empty.
        long id = collect004000(this.cursor, entity.id,3, __ID_dayTime, entity.getDayTime(), __ID_stepCount, entity.getStepCount(), 0, 0, 0, 0);
        // Writing back the returned id, which is new when entity.id was 0, lets the next put
        // update the same row.
        entity.id = id;
        return id;
    }

    public static final class DailyStepCountCursorFactory implements CursorFactory<DailyStepCountEntity> {

        @Override
        public Cursor<DailyStepCountEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DailyStepCountEntityCursor(tx, cursor, boxStore);
        }
    }
}
