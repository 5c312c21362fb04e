/*
 * Cursor that writes PlankBean objects into the store through the native collect call, with
 * property ids taken from PlankBean_. The nested factory is what PlankBean_ hands to ObjectBox to
 * create cursors inside a transaction.
 */
package com.draratia.app.core.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class PlankBeanCursor extends Cursor<PlankBean> {
    public static final PlankBean_.PlankBeanIdGetter ID_GETTER = PlankBean_.__ID_GETTER;

    public final static int __ID_plankTime = PlankBean_.plankTime.id;
    public final static int __ID_data = PlankBean_.data.id;

    public PlankBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PlankBean_.__INSTANCE, boxStore);
    }

    // 写入实体并回填分配到的 id
    @Override
    protected long getId(PlankBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * An id of 0 makes the store insert and assign an id; a non-zero id overwrites the stored
     * object.
     */
    @Override
    public final long put(PlankBean entity) {
        long __value;
        // The int plank time is widened to long because the collect call takes only long values.
        __value = entity.getPlankTime();

        long __value1 = entity.getData();

        // Two (property id, value) pairs for data and plankTime; the unused pairs are 0. FIRST
        // together with COMPLETE writes the whole object in a single call.
        long __entityId = collect004000(cursor, entity.getId(), io.objectbox.Cursor.PUT_FLAG_FIRST | io.objectbox.Cursor.PUT_FLAG_COMPLETE,
                __ID_data, __value1, __ID_plankTime, __value, 0, 0, 0, 0);

        // Writing the id back makes a repeated put of the same object update it instead of
        // inserting again.
        entity.setId(__entityId);
        return __entityId;
    }

    public static final class PlankBeanCursorFactory implements io.objectbox.internal.CursorFactory<PlankBean> {
        @Override
        public Cursor<PlankBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PlankBeanCursor(tx, cursor, boxStore);
        }
    }
}
