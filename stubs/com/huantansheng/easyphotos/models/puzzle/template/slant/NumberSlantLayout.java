// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): slant layouts
// (strips split by slanted lines) for a number of pieces, one per theme.
package com.huantansheng.easyphotos.models.puzzle.template.slant;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;

public class NumberSlantLayout extends PuzzleLayout {
    private static final float SLANT = 0.06f;
    private final int theme;

    /**
     * Themes: 0 side-by-side strips whose dividers lean right, 1 stacked strips whose dividers
     * lean down (one piece fills the whole area).
     */
    public NumberSlantLayout(int count, int theme) {
        if (theme < 0 || theme >= getThemeCount(count)) theme = 0;
        this.theme = theme;
        if (count <= 1) {
            addRect(0f, 0f, 1f, 1f);
            return;
        }
        for (int i = 0; i < count; i++) {
            float s0 = i / (float) count;
            float s1 = (i + 1) / (float) count;
            // Inner dividers are shifted by +SLANT at one edge and -SLANT at the other.
            float a0 = i == 0 ? s0 : s0 + SLANT;
            float b0 = i == 0 ? s0 : s0 - SLANT;
            float a1 = i == count - 1 ? s1 : s1 + SLANT;
            float b1 = i == count - 1 ? s1 : s1 - SLANT;
            if (theme == 1) {
                addPolygon(0f, b0, 1f, a0, 1f, a1, 0f, b1);
            } else {
                addPolygon(a0, 0f, a1, 0f, b1, 1f, b0, 1f);
            }
        }
    }

    public static int getThemeCount(int count) {
        return count <= 1 ? 1 : 2;
    }

    public int getTheme() {
        return theme;
    }
}
