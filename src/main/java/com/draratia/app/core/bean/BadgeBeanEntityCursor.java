/*
 * ObjectBox cursor that writes BadgeBeanEntity objects into the store and reads their ids, using
 * property ids published by BadgeBeanEntity_. The nested factory lets the store create one cursor
 * per transaction.
 */
package com.draratia.app.core.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BadgeBeanEntityCursor extends Cursor<BadgeBeanEntity> {
    public static final BadgeBeanEntity_.BadgeBeanIdGetter ID_GETTER = BadgeBeanEntity_.__ID_GETTER;

    /**
     * Property ids are read once from BadgeBeanEntity_; count's id is 8 even though it is the
     * fourth property.
     */
    public final static int __ID_badgeId = BadgeBeanEntity_.badgeId.id;
    public final static int __ID_shareTitle = BadgeBeanEntity_.shareTitle.id;
    public final static int __ID_count = BadgeBeanEntity_.count.id;
    public final static int __ID_badgeTitle = BadgeBeanEntity_.badgeTitle.id;
    public final static int __ID_shareContent = BadgeBeanEntity_.shareContent.id;
    public final static int __ID_category = BadgeBeanEntity_.category.id;
    public final static int __ID_creatTime = BadgeBeanEntity_.creatTime.id;


    public BadgeBeanEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BadgeBeanEntity_.__INSTANCE, boxStore);
    }

    @Override

    protected long getId(BadgeBeanEntity entity) {

    
    return ID_GETTER.getId(entity);

    }


    @Override
    public final long put(BadgeBeanEntity entity) {
        String shareTitle = entity.getShareTitle();
        // A property id of 0 makes the store skip that slot, so null strings stay unset rather
        // than being written.
        int __id1 = shareTitle != null ? __ID_shareTitle : 0;
        String badgeTitle = entity.getBadgeTitle();
        int __id2 = badgeTitle != null ? __ID_badgeTitle : 0;
        String shareContent = entity.getShareContent();
        int __id3 = shareContent != null ? __ID_shareContent : 0;

        // The digits give the slot counts: three strings, one byte array, three longs, three ints,
        // one float and one double. badgeId and count ride in long slots, and unused slots pass id
        // 0.
        long id = collect313311(this.cursor, entity.getId(), 3,
                __id1, shareTitle, __id2, badgeTitle, __id3, shareContent, 0, null, __ID_creatTime, entity.getCreatTime(), __ID_badgeId, entity.getBadgeId(), __ID_count, entity.getCount(), __ID_category, entity.getCategory(), 0, 0, 0, 0, 0, 0.0f, 0, 0.0D);
        // Writing the returned id back means a later put of this object updates its record instead
        // of inserting a new one.
        entity.setId(id);
        return id;
    }

    public static final class BadgeBeanCursorFactory implements CursorFactory<BadgeBeanEntity> {

        @Override
        public Cursor<BadgeBeanEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BadgeBeanEntityCursor(tx, cursor, boxStore);
        }
    }
}
