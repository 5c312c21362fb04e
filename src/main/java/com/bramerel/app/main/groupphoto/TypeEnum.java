/*
 * Three item kinds, also returned in declaration order by allTypes.
 */
package com.bramerel.app.main.groupphoto;

public enum TypeEnum {
    TYPE_CLIP,
    TYPE_BG,
    TYPE_ADD;

    public static final TypeEnum[] allTypes() {
        TypeEnum[] array={TYPE_CLIP,TYPE_BG,TYPE_ADD};
        return array;
    }
}
