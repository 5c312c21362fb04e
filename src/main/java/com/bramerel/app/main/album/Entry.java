/*
 * Lists eleven entry kinds and hands them out as a new array in the order they are declared.
 */
package com.bramerel.app.main.album;

import java.io.Serializable;

public enum Entry implements Serializable {
    SINGLE_SELECT,
    SELECT_MULTIPLE,
    CUT,
    EDIT,
    PUZZLE,
    STICKER,
    BG,
    MULTI_USER,
    BOKEH,
    ANIM,
    CARTOON_GUIDE;

    /**
     * Builds a new array on every call, so a caller can change its copy without affecting any
     * other caller.
     */
    public static final Entry[] getAllEntries() {
        return new Entry[]{
                SINGLE_SELECT,
                SELECT_MULTIPLE,
                CUT,
                EDIT,
                PUZZLE,
                STICKER,
                BG,
                MULTI_USER,
                BOKEH,
                ANIM,
                CARTOON_GUIDE
        };
    }
}
