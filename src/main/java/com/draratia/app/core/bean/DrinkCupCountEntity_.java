/*
 * Metadata ObjectBox uses for DrinkCupCountEntity: its name, model entity id 5, the id, dayTime
 * and drinkCupCount properties, its cursor factory and its id getter. DrinkCupCountEntityCursor
 * reads the property ids from the constants here, and queries refer to the same Property objects.
 * Every getter returns a static field, so all callers share one set of metadata.
 */
package com.draratia.app.core.bean;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据
 */
public final class DrinkCupCountEntity_ implements EntityInfo<DrinkCupCountEntity> {

    public static final String __DB_NAME = "DrinkCupCountEntity";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "DrinkCupCountEntity";
    public static final Class<DrinkCupCountEntity> __ENTITY_CLASS = DrinkCupCountEntity.class;
    /**
     * Creates DrinkCupCountEntityCursor instances whenever the store opens a cursor for this
     * entity inside a transaction.
     */
    public static final CursorFactory<DrinkCupCountEntity> __CURSOR_FACTORY = new DrinkCupCountEntityCursor.DrinkCupCountEntityCursorFactory();

    public static final DrinkCupCountEntity_.DrinkCupCountEntityIdGetter __ID_GETTER = new DrinkCupCountEntity_.DrinkCupCountEntityIdGetter();

    /**
     * Must be declared before the Property fields below, which pass __INSTANCE to their
     * constructors and would get null if the order were reversed.
     */
    public final static DrinkCupCountEntity_ __INSTANCE = new DrinkCupCountEntity_();

    /**
     * Ordinal 0 with property id 1; the true flag makes it the id property, which __ID_PROPERTY
     * also refers to.
     */
    public final static io.objectbox.Property<DrinkCupCountEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Property id 2 is what the cursor sends as __ID_dayTime when it writes this field.
     */
    public final static io.objectbox.Property<DrinkCupCountEntity> dayTime = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "dayTime");

    public final static io.objectbox.Property<DrinkCupCountEntity> drinkCupCount = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "drinkCupCount");

    /**
     * Listed in ordinal order 0, 1, 2.
     */
    public final static io.objectbox.Property<DrinkCupCountEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            dayTime,
            drinkCupCount
    };

    public final static io.objectbox.Property<DrinkCupCountEntity> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<DrinkCupCountEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<DrinkCupCountEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DrinkCupCountEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DrinkCupCountEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DrinkCupCountEntity> getEntityClass() {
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

    public static final class DrinkCupCountEntityIdGetter implements IdGetter<DrinkCupCountEntity> {
        @Override
        public long getId(DrinkCupCountEntity object) {
            // Reads the field directly, giving 0 for an object that has not been stored yet.
            return object.id;
        }
    }
}
