/*
 * Cursor that writes LevelBeanEntity objects into the store through the native collect call, using
 * property ids from LevelBeanEntity_. Unlike the field-based cursors, it reads and writes the id
 * through getId and setId. The nested factory is handed to ObjectBox by LevelBeanEntity_.
 */
package com.draratia.app.core.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LevelBeanEntityCursor extends Cursor<LevelBeanEntity> {
    public static final LevelBeanEntity_.LevelBeanEntityIdGetter ID_GETTER = LevelBeanEntity_.__ID_GETTER;

    public final static int __ID_level = LevelBeanEntity_.level.id;
    public final static int __ID_creatTime = LevelBeanEntity_.creatTime.id;

    public LevelBeanEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LevelBeanEntity_.__INSTANCE, boxStore);
    }

    // 写入实体并回填分配到的 id
    @Override
    protected long getId(LevelBeanEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * An id of 0 inserts a new object and gets an assigned id back; any other id overwrites that
     * object.
     */
    @Override
    public final long put(LevelBeanEntity entity) {
        long __value;
        // The int level is widened to long because the collect call takes only long values.
        __value = entity.getLevel();

        long __value1 = entity.getCreatTime();

        // Two (property id, value) pairs for creatTime and level; 0 fills the unused pairs. FIRST
        // together with COMPLETE writes the whole object in this one call.
        long __entityId = collect004000(cursor, entity.getId(), io.objectbox.Cursor.PUT_FLAG_FIRST | io.objectbox.Cursor.PUT_FLAG_COMPLETE,
                __ID_creatTime, __value1, __ID_level, __value, 0, 0, 0, 0);
        // Writing the id back keeps a later put of the same object from inserting a duplicate.
        entity.setId(__entityId);
        return __entityId;
    }

    public static final class LevelBeanEntityCursorFactory implements io.objectbox.internal.CursorFactory<LevelBeanEntity> {
        @Override
        public Cursor<LevelBeanEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LevelBeanEntityCursor(tx, cursor, boxStore);
        }
    }
}
