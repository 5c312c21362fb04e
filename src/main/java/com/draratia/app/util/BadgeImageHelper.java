package com.draratia.app.util;

import android.content.Context;

import com.draratia.app.R;

/**
 * Drawables of the 26 badges (ids 1 to 26, in a locked and an unlocked image) and of the seven
 * levels S1 to S7.
 */
public class BadgeImageHelper {

    /**
     * Unlocked badge images, index = badge id - 1.
     */
    private static final int[] BADGE_UNLOCKED = {
            R.drawable.ic_badge_1, R.drawable.ic_badge_2, R.drawable.ic_badge_3,
            R.drawable.ic_badge_4, R.drawable.ic_badge_5, R.drawable.ic_badge_6,
            R.drawable.ic_badge_7, R.drawable.ic_badge_8, R.drawable.ic_badge_9,
            R.drawable.ic_badge_10, R.drawable.ic_badge_11, R.drawable.ic_badge_12,
            R.drawable.ic_badge_13, R.drawable.ic_badge_14, R.drawable.ic_badge_15,
            R.drawable.ic_badge_16, R.drawable.ic_badge_17, R.drawable.ic_badge_18,
            R.drawable.ic_badge_19, R.drawable.ic_badge_20, R.drawable.ic_badge_21,
            R.drawable.ic_badge_22, R.drawable.ic_badge_23, R.drawable.ic_badge_24,
            R.drawable.ic_badge_25, R.drawable.ic_badge_26
    };

    /**
     * Locked badge images, index = badge id - 1.
     */
    private static final int[] BADGE_LOCKED = {
            R.drawable.ic_badge_1_locked, R.drawable.ic_badge_2_locked, R.drawable.ic_badge_3_locked,
            R.drawable.ic_badge_4_locked, R.drawable.ic_badge_5_locked, R.drawable.ic_badge_6_locked,
            R.drawable.ic_badge_7_locked, R.drawable.ic_badge_8_locked, R.drawable.ic_badge_9_locked,
            R.drawable.ic_badge_10_locked, R.drawable.ic_badge_11_locked, R.drawable.ic_badge_12_locked,
            R.drawable.ic_badge_13_locked, R.drawable.ic_badge_14_locked, R.drawable.ic_badge_15_locked,
            R.drawable.ic_badge_16_locked, R.drawable.ic_badge_17_locked, R.drawable.ic_badge_18_locked,
            R.drawable.ic_badge_19_locked, R.drawable.ic_badge_20_locked, R.drawable.ic_badge_21_locked,
            R.drawable.ic_badge_22_locked, R.drawable.ic_badge_23_locked, R.drawable.ic_badge_24_locked,
            R.drawable.ic_badge_25_locked, R.drawable.ic_badge_26_locked
    };

    /**
     * Level images, index = level - 1.
     */
    private static final int[] LEVELS = {
            R.drawable.ic_level_s1, R.drawable.ic_level_s2, R.drawable.ic_level_s3,
            R.drawable.ic_level_s4, R.drawable.ic_level_s5, R.drawable.ic_level_s6,
            R.drawable.ic_level_s7
    };

    /**
     * Returns the image of a badge; state 2 is the unlocked (complete) image, any other state the
     * locked one. An id outside 1 to 26 gives 0 (no image). The context is not needed for the
     * lookup.
     */
    public static int getBadgeResId(Context context, int id, int state) {
        if (id < 1 || id > BADGE_UNLOCKED.length) {
            return 0;
        }
        return state == 2 ? BADGE_UNLOCKED[id - 1] : BADGE_LOCKED[id - 1];
    }

    /**
     * Returns the image of a level, 1 (S1) to 7 (S7); any other level gives 0 (no image).
     */
    public static int getLevelIcon(int level) {
        if (level < 1 || level > LEVELS.length) {
            return 0;
        }
        return LEVELS[level - 1];
    }

    /**
     * Same as {@link #getLevelIcon(int)}; the context is not needed for the lookup.
     */
    public static int getLevelResId(Context context, int level) {
        return getLevelIcon(level);
    }
}
