/*
 * Metadata ObjectBox uses for LevelBeanEntity: its name, model entity id 4, the id, level and
 * creatTime properties, its cursor factory and its id getter. LevelBeanEntityCursor takes property
 * ids from the constants here, and queries use the same Property objects. Every getter returns a
 * static field shared by all callers.
 */
package com.draratia.app.core.bean;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据
 */
public final class LevelBeanEntity_ implements EntityInfo<LevelBeanEntity> {

    public static final String __DB_NAME = "LevelBeanEntity";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "LevelBeanEntity";
    public static final Class<LevelBeanEntity> __ENTITY_CLASS = LevelBeanEntity.class;
    /**
     * Creates LevelBeanEntityCursor instances whenever the store opens a cursor for this entity
     * inside a transaction.
     */
    public static final CursorFactory<LevelBeanEntity> __CURSOR_FACTORY = new LevelBeanEntityCursor.LevelBeanEntityCursorFactory();

    public static final LevelBeanEntity_.LevelBeanEntityIdGetter __ID_GETTER = new LevelBeanEntity_.LevelBeanEntityIdGetter();

    /**
     * Has to precede the Property fields, which pass __INSTANCE to their constructors and would
     * get null if it were declared after them.
     */
    public final static LevelBeanEntity_ __INSTANCE = new LevelBeanEntity_();

    /**
     * Ordinal 0 and property id 1; the true flag makes it the id property, which __ID_PROPERTY
     * also refers to.
     */
    public final static io.objectbox.Property<LevelBeanEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<LevelBeanEntity> level = new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "level");

    public final static io.objectbox.Property<LevelBeanEntity> creatTime = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "creatTime");

    /**
     * Listed in ordinal order 0, 1, 2.
     */
    public final static io.objectbox.Property<LevelBeanEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            level,
            creatTime
    };

    public final static io.objectbox.Property<LevelBeanEntity> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<LevelBeanEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<LevelBeanEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<LevelBeanEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<LevelBeanEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<LevelBeanEntity> getEntityClass() {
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

    public static final class LevelBeanEntityIdGetter implements IdGetter<LevelBeanEntity> {
        @Override
        public long getId(LevelBeanEntity object) {
            // Goes through the getter, matching how the cursor reads and sets the id.
            return object.getId();
        }
    }
}
