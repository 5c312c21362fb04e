/*
 * Three font size levels, each with a name and a scale factor: small 1.0, mid 1.2, big 1.4.
 * buildValues returns them in declaration order.
 */
package com.model.base.utils;

import kotlin.jvm.internal.Intrinsics;

public enum FontLevel {
    FONT_LEVEL_SMALL("small", 1.0f),
    FONT_LEVEL_MID("mid", 1.2f),
    FONT_LEVEL_BIG("big", 1.4f);
    
    public String levelName;
    public float levelValue;

    private FontLevel(String levelName, float levelValue) {
        this.levelName = levelName;
        this.levelValue = levelValue;
    }

    public final String getLevelName() {
        return this.levelName;
    }

    public final float getLevelValue() {
        return this.levelValue;
    }

    /**
     * The setters change the enum constant itself, which is shared. A new name or value is
     * therefore seen by every user of that level until the process ends.
     */
    public final void setLevelName(String levelName) {
        Intrinsics.checkNotNullParameter(levelName, "<set-?>");
        this.levelName = levelName;
    }

    public final void setLevelValue(float levelValue) {
        this.levelValue = levelValue;
    }

    public static final FontLevel[] buildValues() {
        return new FontLevel[]{FONT_LEVEL_SMALL, FONT_LEVEL_MID, FONT_LEVEL_BIG};
    }
}
