/*
 * Metadata describing DailyActiveTimeEntity to ObjectBox: entity id 2, names, class, cursor
 * factory, id getter, and three properties with ordinals 0 to 2 and property ids 1 to 3.
 * DailyActiveTimeEntityCursor reads the property ids from here, and the EntityInfo getters return
 * these same constants.
 */
package com.draratia.app.core.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DailyActiveTimeEntity_ implements EntityInfo<DailyActiveTimeEntity> {

    public static final String __DB_NAME = "DailyActiveTimeEntity";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "DailyActiveTimeEntity";

    public static final Class<DailyActiveTimeEntity> __ENTITY_CLASS = DailyActiveTimeEntity.class;

    public static final CursorFactory<DailyActiveTimeEntity> __CURSOR_FACTORY = new DailyActiveTimeEntityCursor.DailyActiveTimeCursorFactory();

    public static final DailyActiveTimeIdGetter __ID_GETTER = new DailyActiveTimeIdGetter();

    /**
     * Declared before the properties because each Property constructor receives __INSTANCE, and
     * static fields initialize in text order.
     */
    public static final DailyActiveTimeEntity_ __INSTANCE = new DailyActiveTimeEntity_();

    /**
     * This is marked as the id property, with database name id; __ID_PROPERTY below points to it.
     */
    public static final Property<DailyActiveTimeEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<DailyActiveTimeEntity> activeTime = new Property<>(__INSTANCE, 1, 2, long.class, "activeTime");

    public static final Property<DailyActiveTimeEntity> dayTime = new Property<>(__INSTANCE, 2, 3, long.class, "dayTime");

    @SuppressWarnings("unchecked")
    public static final Property<DailyActiveTimeEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        activeTime,
        dayTime
    };

    public static final Property<DailyActiveTimeEntity> __ID_PROPERTY = id;


    public Property<DailyActiveTimeEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public String getDbName() {
        return "DailyActiveTimeEntity";
    }

    /**
     * This literal must stay equal to __ENTITY_ID, just as the name getters must match __DB_NAME
     * and __ENTITY_NAME.
     */
    public int getEntityId() {
        return  2;
    }

    public String getEntityName() {
        return "DailyActiveTimeEntity";
    }

    public Class<DailyActiveTimeEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public IdGetter<DailyActiveTimeEntity> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<DailyActiveTimeEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    public CursorFactory<DailyActiveTimeEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final class DailyActiveTimeIdGetter implements IdGetter<DailyActiveTimeEntity> {

        @Override
        public long getId(DailyActiveTimeEntity object) {
            // Reads the public field directly, since the entity has no id getter.
            return object.id;
        }
    }
}
