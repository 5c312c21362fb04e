/*
 * Adds a setter to AdPoint so one instance can be moved in place, while equals and hashCode keep
 * following the current coordinates.
 */
package app.ad.point;

import cm.tt.cmmediationchina.core.in.IAdPoint;

public class MutableAdPoint extends AdPoint implements IAdPoint {

    public MutableAdPoint(int x, int y) {
        super(x, y);
    }

    /**
     * Starts at the origin (0, 0).
     */
    public MutableAdPoint() {
        super(0, 0);
    }

    public void setPoint(int pointX, int pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    public String toString() {
        return "MutableAdPoint(" + this.pointX + ", " + this.pointY + ")";
    }
}
