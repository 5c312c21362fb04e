/*
 * Cursor that writes HealthEntry objects into the store through the native collect call. Property
 * ids come from HealthEntry_, and the nested factory is what HealthEntry_ gives to ObjectBox to
 * create cursors inside a transaction.
 */
package com.draratia.app.core.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class HealthEntryCursor extends Cursor<HealthEntry> {
    public static final HealthEntry_.HealthEntryIdGetter ID_GETTER = HealthEntry_.__ID_GETTER;

    public final static int __ID_entryName = HealthEntry_.entryName.id;
    public final static int __ID_goal = HealthEntry_.goal.id;
    public final static int __ID_progressValue = HealthEntry_.progressValue.id;
    public final static int __ID_date = HealthEntry_.date.id;

    public HealthEntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HealthEntry_.__INSTANCE, boxStore);
    }

    // 写入实体并回填分配到的 id；名称为空时不写入该属性
    @Override
    protected long getId(HealthEntry entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(HealthEntry entity) {
        String __entityName = entity.getEntryName();
        // Passing 0 as the property id leaves that string slot unused for this write.
        int __id1 = __entityName != null ? __ID_entryName : 0;

        long __value;
        // The int goal and progress value are widened to long because the collect call takes only
        // long values for these slots.
        __value = entity.getGoal();

        long __value2;
        __value2 = entity.getProgressValue();

        long __value3 = entity.getDate();

        // The slots hold, in order, four string pairs (only the first used), four byte-array pairs
        // (unused), six long pairs with date, goal and progress value filled, then unused int,
        // float and double pairs. _id 0 inserts a new object; FIRST together with COMPLETE writes
        // it in a single call.
        long __entityId = collect313311(cursor, entity._id, io.objectbox.Cursor.PUT_FLAG_FIRST | io.objectbox.Cursor.PUT_FLAG_COMPLETE,
                __id1, __entityName, 0, null, 0, null, 0, null, __ID_date, __value3, __ID_goal, __value, __ID_progressValue, __value2, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the assigned id back into _id makes a second put of the same object update it
        // instead of inserting again.
        entity._id = __entityId;
        return __entityId;
    }

    public static final class HealthEntryCursorFactory implements io.objectbox.internal.CursorFactory<HealthEntry> {
        @Override
        public Cursor<HealthEntry> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HealthEntryCursor(tx, cursor, boxStore);
        }
    }
}
