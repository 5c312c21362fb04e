// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): straight layouts
// (areas split by horizontal and vertical lines) for a number of pieces, one per theme.
package com.huantansheng.easyphotos.models.puzzle.template.straight;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;

public class NumberStraightLayout extends PuzzleLayout {
    private final int theme;

    /**
     * Themes: 0 grid in rows, 1 grid in columns, 2 one large piece on top and the rest below,
     * 3 one large piece on the left and the rest on the right (2 and 3 need two or more pieces).
     */
    public NumberStraightLayout(int count, int theme) {
        if (theme < 0 || theme >= getThemeCount(count)) theme = 0;
        this.theme = theme;
        switch (theme) {
            case 1:
                addGrid(count, 0f, 0f, 1f, 1f, true);
                break;
            case 2:
                addRect(0f, 0f, 1f, 0.5f);
                addGrid(count - 1, 0f, 0.5f, 1f, 1f, false);
                break;
            case 3:
                addRect(0f, 0f, 0.5f, 1f);
                addGrid(count - 1, 0.5f, 0f, 1f, 1f, true);
                break;
            default:
                addGrid(count, 0f, 0f, 1f, 1f, false);
                break;
        }
    }

    public static int getThemeCount(int count) {
        return count <= 1 ? 1 : 4;
    }

    public int getTheme() {
        return theme;
    }
}
