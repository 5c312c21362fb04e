/*
 * Cursor that writes DrinkCupCountEntity objects into the store through the native collect call.
 * Property ids come from DrinkCupCountEntity_ so the write matches the declared model. The nested
 * factory is what DrinkCupCountEntity_ hands to ObjectBox for creating cursors inside a
 * transaction.
 */
package com.draratia.app.core.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DrinkCupCountEntityCursor extends Cursor<DrinkCupCountEntity> {
    public static final DrinkCupCountEntity_.DrinkCupCountEntityIdGetter ID_GETTER = DrinkCupCountEntity_.__ID_GETTER;

    /**
     * Resolved from the metadata class when this class loads, so a changed property id there is
     * picked up here with no other edit.
     */
    public final static int __ID_dayTime = DrinkCupCountEntity_.dayTime.id;
    public final static int __ID_drinkCupCount = DrinkCupCountEntity_.drinkCupCount.id;

    public DrinkCupCountEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DrinkCupCountEntity_.__INSTANCE, boxStore);
    }

    // 写入实体并回填分配到的 id
    @Override
    protected long getId(DrinkCupCountEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * An id of 0 makes the store insert a new object and assign an id; a non-zero id overwrites
     * that object.
     */
    @Override
    public final long put(DrinkCupCountEntity entity) {
        long __value;
        // The int count is widened to long because the collect call takes only long values.
        __value = entity.getDrinkCupCount();

        long __value1 = entity.getDayTime();

        // Two (property id, value) pairs are filled; the remaining pairs are 0 to mark them
        // unused. FIRST together with COMPLETE means this one call writes the whole object.
        long __entityId = collect004000(cursor, entity.id, io.objectbox.Cursor.PUT_FLAG_FIRST | io.objectbox.Cursor.PUT_FLAG_COMPLETE,
                __ID_dayTime, __value1, __ID_drinkCupCount, __value, 0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update it instead of inserting a
        // copy.
        entity.id = __entityId;
        return __entityId;
    }

    public static final class DrinkCupCountEntityCursorFactory implements io.objectbox.internal.CursorFactory<DrinkCupCountEntity> {
        @Override
        public Cursor<DrinkCupCountEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DrinkCupCountEntityCursor(tx, cursor, boxStore);
        }
    }
}
