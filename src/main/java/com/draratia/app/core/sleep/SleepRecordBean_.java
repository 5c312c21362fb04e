/*
 * Describes SleepRecordBean to ObjectBox: its entity name, database name and entity id, its four
 * long properties with their ids, and the cursor factory and id getter the store uses to build
 * cursors and read keys. SleepRecordBeanCursor reads its property ids from here, so the two
 * classes must stay in step with the entity's fields.
 */
package com.draratia.app.core.sleep;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SleepRecordBean_ implements EntityInfo<SleepRecordBean> {
    public static final String __DB_NAME = "SleepRecordBean";
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "SleepRecordBean";
    public static final Class<SleepRecordBean> __ENTITY_CLASS = SleepRecordBean.class;
    public static final CursorFactory<SleepRecordBean> __CURSOR_FACTORY = new SleepRecordBeanCursor.Factory();
    public static final SleepRecordBean_.SleepRecordBeanIdGetter __ID_GETTER = new SleepRecordBean_.SleepRecordBeanIdGetter();
    /**
     * Built before the Property fields below, which pass it as their owner; static fields
     * initialise in source order.
     */
    public static final SleepRecordBean_ __INSTANCE = new SleepRecordBean_();
    /**
     * Arguments are owner, position, property id, type, name, an id flag set only here, and the
     * database name; dateZeroTime follows with position 1 and id 2.
     */
    public static final Property<SleepRecordBean> _id = new Property(SleepRecordBean_.__INSTANCE, 0, 1, long.class, "_id", true, "_id");
    public static final Property<SleepRecordBean> dateZeroTime = new Property(SleepRecordBean_.__INSTANCE, 1, 2, long.class, "dateZeroTime");
    public static final Property<SleepRecordBean> sleepTime = new Property(SleepRecordBean_.__INSTANCE, 2, 3, long.class, "sleepTime");
    public static final Property<SleepRecordBean> wakeUpTime = new Property(SleepRecordBean_.__INSTANCE, 3, 4, long.class, "wakeUpTime");
    public static final Property<SleepRecordBean>[] __ALL_PROPERTIES;
    public static final Property<SleepRecordBean> __ID_PROPERTY;

    public SleepRecordBean_() {
    }

    @Override
    public Property<SleepRecordBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<SleepRecordBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<SleepRecordBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SleepRecordBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<SleepRecordBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "SleepRecordBean";
    }

    @Override
    public String getDbName() {
        return "SleepRecordBean";
    }

    @Override
    public int getEntityId() {
        return 8;
    }

    static {
        // Runs after every field initialiser above, so all four properties exist when the array is
        // filled.
        __ALL_PROPERTIES = new Property[]{_id, dateZeroTime, sleepTime, wakeUpTime};
        __ID_PROPERTY = _id;
    }

    /**
     * Reads the key straight from the public _id field.
     */
    public static final class SleepRecordBeanIdGetter implements IdGetter<SleepRecordBean> {
        public SleepRecordBeanIdGetter() {
        }

        @Override
        public long getId(SleepRecordBean object) {
            return object._id;
        }
    }
}
