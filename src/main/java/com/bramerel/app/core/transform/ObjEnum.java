/*
 * Lists the kinds of object this code tells apart, each paired with a lowercase type-name string;
 * getAllTypes returns every constant in declaration order.
 */
package com.bramerel.app.core.transform;


/**
 * 对象类型
 */
public enum ObjEnum {

    OBJ_ALL("all"),
    OBJ_BACKGROUND("background"),
    OBJ_PERSON("person"),
    OBJ_IMAGE("image"),
    OBJ_TEXT("text"),
    OBJ_CUT("cut"),
    OBJ_STICKER("sticker"),
    OBJ_WATERMARK("watermark");

    public final String typeName;

    public final String getTypeName() {
        return this.typeName;
    }

    ObjEnum(String typeName){
        this.typeName=typeName;
    }

    /**
     * Builds a new array on each call, so a caller that changes its copy does not affect other
     * callers.
     */
    public static final ObjEnum[] getAllTypes() {
        return new ObjEnum[]{
                OBJ_ALL,
                OBJ_BACKGROUND,
                OBJ_PERSON,
                OBJ_IMAGE,
                OBJ_TEXT,
                OBJ_CUT,
                OBJ_STICKER,
                OBJ_WATERMARK};
    }

}
