/*
 * Describes to ObjectBox how DailyStepCountEntity is stored: its name, model entity id, three
 * properties, cursor factory and id getter. The store reads this metadata to create
 * DailyStepCountEntityCursor instances and to build queries against the Property constants. All
 * the metadata lives in static fields and each getter returns one of them.
 */
package com.draratia.app.core.bean;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据
 */
public final class DailyStepCountEntity_ implements EntityInfo<DailyStepCountEntity> {

    public static final String __DB_NAME = "DailyStepCountEntity";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "DailyStepCountEntity";
    public static final Class<DailyStepCountEntity> __ENTITY_CLASS = DailyStepCountEntity.class;
    /**
     * The cursor factory is declared in DailyStepCountEntityCursor, so that class and this one
     * refer to each other through static fields.
     */
    public static final CursorFactory<DailyStepCountEntity> __CURSOR_FACTORY = new DailyStepCountEntityCursor.DailyStepCountCursorFactory();

    public static final DailyStepCountEntity_.DailyStepCountEntityIdGetter __ID_GETTER = new DailyStepCountEntity_.DailyStepCountEntityIdGetter();

    /**
     * Must stay declared before the Property fields: each of them is constructed with __INSTANCE,
     * which would still be null if it were declared later.
     */
    public final static DailyStepCountEntity_ __INSTANCE = new DailyStepCountEntity_();

    /**
     * Ordinal 0 and property id 1; the true flag marks this as the id property, also exposed as
     * __ID_PROPERTY.
     */
    public final static io.objectbox.Property<DailyStepCountEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 but property id 4, so property ids need not follow ordinals or be consecutive; ids
     * 2 and 3 are unused by this entity.
     */
    public final static io.objectbox.Property<DailyStepCountEntity> dayTime = new io.objectbox.Property<>(__INSTANCE, 1, 4, long.class, "dayTime");

    public final static io.objectbox.Property<DailyStepCountEntity> stepCount = new io.objectbox.Property<>(__INSTANCE, 2, 5, int.class, "stepCount");

    /**
     * The array order matches the ordinals 0, 1, 2 given to each Property.
     */
    public final static io.objectbox.Property<DailyStepCountEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            dayTime,
            stepCount
    };

    public final static io.objectbox.Property<DailyStepCountEntity> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<DailyStepCountEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<DailyStepCountEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DailyStepCountEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DailyStepCountEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DailyStepCountEntity> getEntityClass() {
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

    public static final class DailyStepCountEntityIdGetter implements IdGetter<DailyStepCountEntity> {
        @Override
        public long getId(DailyStepCountEntity object) {
            // Reads the field directly; an object that has not been stored yet has id 0.
            return object.id;
        }
    }
}
