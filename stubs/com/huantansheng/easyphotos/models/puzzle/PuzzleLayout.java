// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): puzzle layout, reduced
// to a list of areas given as polygons in unit coordinates (0..1 across the view's inner bounds).
package com.huantansheng.easyphotos.models.puzzle;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    private final List<PointF[]> areas = new ArrayList<>();

    public int getAreaCount() {
        return areas.size();
    }

    /**
     * Corners of area i in unit coordinates, clockwise from the top left.
     */
    public PointF[] getArea(int index) {
        return areas.get(index);
    }

    protected void addRect(float left, float top, float right, float bottom) {
        addPolygon(left, top, right, top, right, bottom, left, bottom);
    }

    protected void addPolygon(float... xy) {
        PointF[] points = new PointF[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(xy[2 * i], xy[2 * i + 1]);
        }
        areas.add(points);
    }

    /**
     * Lays count cells into the given rectangle as a grid (rows of equal height; the last row's
     * cells widen to fill it). With byColumns the grid is transposed.
     */
    protected void addGrid(int count, float left, float top, float right, float bottom, boolean byColumns) {
        if (count <= 0) return;
        int lines = (int) Math.ceil(Math.sqrt(count));
        int perLine = (int) Math.ceil(count / (float) lines);
        lines = (int) Math.ceil(count / (float) perLine);
        int placed = 0;
        for (int line = 0; line < lines; line++) {
            int inLine = Math.min(perLine, count - placed);
            for (int cell = 0; cell < inLine; cell++) {
                float a0 = cell / (float) inLine;
                float a1 = (cell + 1) / (float) inLine;
                float b0 = line / (float) lines;
                float b1 = (line + 1) / (float) lines;
                if (byColumns) {
                    addRect(left + (right - left) * b0, top + (bottom - top) * a0,
                            left + (right - left) * b1, top + (bottom - top) * a1);
                } else {
                    addRect(left + (right - left) * a0, top + (bottom - top) * b0,
                            left + (right - left) * a1, top + (bottom - top) * b1);
                }
            }
            placed += inLine;
        }
    }
}
