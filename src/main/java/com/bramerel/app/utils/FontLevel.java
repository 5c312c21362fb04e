/*
 * Three font size levels, each pairing a short name with a scale factor from 1.0 for small to 1.4
 * for big.
 */
package com.bramerel.app.utils;

public enum FontLevel {
    FONT_LEVEL_SMALL("small", 1.0F),
    FONT_LEVEL_MID("mid", 1.2F),
    FONT_LEVEL_BIG("big", 1.4F);

    public String levelName;
    public float levelValue;

    FontLevel(String name, float value) {
        levelName = name;
        levelValue = value;
    }

    public final String getLevelName() {
        return this.levelName;
    }

    public final void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public final float getLevelValue() {
        return this.levelValue;
    }

    /**
     * Enum constants are single shared instances, so these setters change the level for every user
     * in the process.
     */
    public final void setLevelValue(float levelValue) {
        this.levelValue = levelValue;
    }

    /**
     * Builds a new array in declaration order on each call.
     */
    public static final FontLevel[] getAll() {
        return new FontLevel[]{FONT_LEVEL_SMALL, FONT_LEVEL_MID, FONT_LEVEL_BIG};
    }
}
