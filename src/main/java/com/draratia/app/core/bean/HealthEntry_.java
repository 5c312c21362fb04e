/*
 * Metadata ObjectBox uses for HealthEntry: its name, model entity id 6, five properties with _id
 * as the id, the cursor factory and the id getter. HealthEntryCursor takes its property ids from
 * the Property constants here, and queries use the same constants. Every getter returns a static
 * field, so all callers share one instance of each.
 */
package com.draratia.app.core.bean;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据
 */
public final class HealthEntry_ implements EntityInfo<HealthEntry> {

    public static final String __DB_NAME = "HealthEntry";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "HealthEntry";
    public static final Class<HealthEntry> __ENTITY_CLASS = HealthEntry.class;
    /**
     * Creates HealthEntryCursor instances whenever the store opens a cursor for this entity inside
     * a transaction.
     */
    public static final CursorFactory<HealthEntry> __CURSOR_FACTORY = new HealthEntryCursor.HealthEntryCursorFactory();

    public static final HealthEntry_.HealthEntryIdGetter __ID_GETTER = new HealthEntry_.HealthEntryIdGetter();

    /**
     * Must be declared before the Property fields, which pass __INSTANCE to their constructors; if
     * it came later they would receive null.
     */
    public final static HealthEntry_ __INSTANCE = new HealthEntry_();

    /**
     * Ordinal 0 and property id 1; the true flag marks _id as the id property, also exposed as
     * __ID_PROPERTY.
     */
    public final static io.objectbox.Property<HealthEntry> _id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    /**
     * The only String property; the cursor leaves it out of a write when it is null.
     */
    public final static io.objectbox.Property<HealthEntry> entryName = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "entryName");

    public final static io.objectbox.Property<HealthEntry> goal = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "goal");

    public final static io.objectbox.Property<HealthEntry> progressValue = new io.objectbox.Property<>(__INSTANCE, 3, 4, int.class, "progressValue");

    public final static io.objectbox.Property<HealthEntry> date = new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "date");

    /**
     * Listed in ordinal order 0 to 4; totalScore has no Property here and so is never stored.
     */
    public final static io.objectbox.Property<HealthEntry>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            _id,
            entryName,
            goal,
            progressValue,
            date
    };

    public final static io.objectbox.Property<HealthEntry> __ID_PROPERTY = _id;

    @Override
    public io.objectbox.Property<HealthEntry>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<HealthEntry> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<HealthEntry> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<HealthEntry> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<HealthEntry> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final class HealthEntryIdGetter implements IdGetter<HealthEntry> {
        @Override
        public long getId(HealthEntry object) {
            // Reads the field directly; 0 means not yet stored.
            return object._id;
        }
    }
}
