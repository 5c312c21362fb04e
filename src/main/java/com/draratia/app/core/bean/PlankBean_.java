/*
 * Metadata ObjectBox uses for PlankBean: its name, model entity id 7, three properties, the cursor
 * factory and the id getter. Here the id property comes last at ordinal 2, while plankTime and
 * data take ordinals 0 and 1. PlankBeanCursor reads its property ids from these constants, and all
 * getters return shared static fields.
 */
package com.draratia.app.core.bean;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据
 */
public final class PlankBean_ implements EntityInfo<PlankBean> {

    public static final String __DB_NAME = "PlankBean";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "PlankBean";
    public static final Class<PlankBean> __ENTITY_CLASS = PlankBean.class;
    /**
     * Creates PlankBeanCursor instances whenever the store opens a cursor for this entity inside a
     * transaction.
     */
    public static final CursorFactory<PlankBean> __CURSOR_FACTORY = new PlankBeanCursor.PlankBeanCursorFactory();

    public static final PlankBean_.PlankBeanIdGetter __ID_GETTER = new PlankBean_.PlankBeanIdGetter();

    /**
     * Must be declared before the Property fields, which pass __INSTANCE to their constructors and
     * would otherwise receive null.
     */
    public final static PlankBean_ __INSTANCE = new PlankBean_();

    public final static io.objectbox.Property<PlankBean> plankTime = new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "plankTime");

    public final static io.objectbox.Property<PlankBean> data = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "data");

    /**
     * Ordinal 2 and property id 3; the true flag makes it the id property even though it is not
     * first.
     */
    public final static io.objectbox.Property<PlankBean> id = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "id", true, "id");

    /**
     * Array order follows the ordinals, so the id is the last element.
     */
    public final static io.objectbox.Property<PlankBean>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            plankTime,
            data,
            id
    };

    public final static io.objectbox.Property<PlankBean> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<PlankBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<PlankBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<PlankBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<PlankBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<PlankBean> getEntityClass() {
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

    public static final class PlankBeanIdGetter implements IdGetter<PlankBean> {
        @Override
        public long getId(PlankBean object) {
            // Uses the getter, matching how PlankBeanCursor reads and writes the id.
            return object.getId();
        }
    }
}
