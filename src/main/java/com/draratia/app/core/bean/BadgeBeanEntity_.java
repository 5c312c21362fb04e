/*
 * Metadata describing BadgeBeanEntity to ObjectBox: entity id 3, names, class, cursor factory, id
 * getter, and one Property per field with an ordinal and a property id. BadgeBeanEntityCursor and
 * the store read these constants to map fields to stored values, and the EntityInfo getters return
 * the same objects.
 */
package com.draratia.app.core.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BadgeBeanEntity_ implements EntityInfo<BadgeBeanEntity> {

    public static final String __DB_NAME = "BadgeBeanEntity";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "BadgeBeanEntity";

    public static final Class<BadgeBeanEntity> __ENTITY_CLASS = BadgeBeanEntity.class;

    public static final CursorFactory<BadgeBeanEntity> __CURSOR_FACTORY = new BadgeBeanEntityCursor.BadgeBeanCursorFactory();

    public static final BadgeBeanIdGetter __ID_GETTER = new BadgeBeanIdGetter();

    /**
     * This must come before the Property fields, because Java runs static initializers in text
     * order and each Property takes __INSTANCE; placed lower, they would receive null.
     */
    public static final BadgeBeanEntity_ __INSTANCE = new BadgeBeanEntity_();

    /**
     * The arguments are owner, ordinal, property id, type and name; the trailing true and name
     * mark the id property and give its database name.
     */
    public static final Property<BadgeBeanEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<BadgeBeanEntity> badgeId = new Property<>(__INSTANCE, 1, 2, int.class, "badgeId");

    public static final Property<BadgeBeanEntity> shareTitle = new Property<>(__INSTANCE, 2, 3, String.class, "shareTitle");

    /**
     * count has property id 8 but ordinal 3, and the cursor writes this value by its id.
     */
    public static final Property<BadgeBeanEntity> count = new Property<>(__INSTANCE, 3, 8, int.class, "count");

    public static final Property<BadgeBeanEntity> badgeTitle = new Property<>(__INSTANCE, 4, 4, String.class, "badgeTitle");

    public static final Property<BadgeBeanEntity> shareContent = new Property<>(__INSTANCE, 5, 5, String.class, "shareContent");

    public static final Property<BadgeBeanEntity> category = new Property<>(__INSTANCE, 6, 6, int.class, "category");

    public static final Property<BadgeBeanEntity> creatTime = new Property<>(__INSTANCE, 7, 7, long.class, "creatTime");

    /**
     * The properties are listed in ordinal order, index 0 to 7.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BadgeBeanEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        badgeId,
        shareTitle,
        count,
        badgeTitle,
        shareContent,
        category,
        creatTime
    };

    public static final Property<BadgeBeanEntity> __ID_PROPERTY = id;


    public Property<BadgeBeanEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public String getDbName() {
        return "BadgeBeanEntity";
    }

    /**
     * This literal must equal __ENTITY_ID, just as the literals in getDbName and getEntityName
     * must match their constants.
     */
    public int getEntityId() {
        return  3;
    }

    public String getEntityName() {
        return "BadgeBeanEntity";
    }

    public Class<BadgeBeanEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public IdGetter<BadgeBeanEntity> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<BadgeBeanEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    public CursorFactory<BadgeBeanEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final class BadgeBeanIdGetter implements IdGetter<BadgeBeanEntity> {

        @Override
        public long getId(BadgeBeanEntity object) {
            return object.getId();
        }
    }
}
