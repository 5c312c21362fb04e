// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): puzzle layout lookup.
package com.huantansheng.easyphotos.models.puzzle;

import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout;
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    private PuzzleUtils() {
    }

    /**
     * type 0 is a slant layout, any other type a straight one.
     */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceCount, int themeId) {
        if (type == 0) {
            return new NumberSlantLayout(pieceCount, themeId);
        }
        return new NumberStraightLayout(pieceCount, themeId);
    }

    /**
     * Every layout for the piece count: the slant themes first, then the straight ones.
     */
    public static List<PuzzleLayout> getPuzzleLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int theme = 0; theme < NumberSlantLayout.getThemeCount(pieceCount); theme++) {
            layouts.add(new NumberSlantLayout(pieceCount, theme));
        }
        for (int theme = 0; theme < NumberStraightLayout.getThemeCount(pieceCount); theme++) {
            layouts.add(new NumberStraightLayout(pieceCount, theme));
        }
        return layouts;
    }
}
