/*
 * Holds an ad point as an integer x/y pair that implements IAdPoint. Two points compare equal by
 * coordinates alone, whatever IAdPoint class the other object is. The fields are public, so
 * subclasses and other code can change them after construction.
 */
package app.ad.point;

import cm.tt.cmmediationchina.core.in.IAdPoint;

public class AdPoint implements IAdPoint {

    public int pointX, pointY;

    /**
     * Reads the source point's coordinates once, so later changes to the source do not reach this
     * point.
     */
    public AdPoint(IAdPoint adPoint) {
        this.pointX = adPoint.getX();
        this.pointY = adPoint.getY();
    }

    public AdPoint(int x, int y) {
        this.pointX = x;
        this.pointY = y;
    }

    @Override
    public int getX() {
        return pointX;
    }

    @Override
    public int getY() {
        return pointY;
    }

    @Override
    public boolean equals(int pointX, int pointY) {
        return this.pointX == pointX && this.pointY == pointY;
    }

    @Override
    public boolean equals(Object obj) {
        // 如果是自身引用，则返回true
        if (this == obj) {
            return true;
        }

        // 如果是空，则返回false
        if (obj == null) {
            return false;
        }

        // 判断obj使用是否是IAdPoint或其实现类
        if (!IAdPoint.class.isAssignableFrom(obj.getClass())) {
            return false;
        }

        IAdPoint compr = (IAdPoint) obj;
        if (this.pointX != compr.getX()) {
            return false;
        }

        return this.pointY == compr.getY();
    }

    @Override
    public int hashCode() {
        // Points with equal coordinates get equal hashes; for example, (2, 5) gives 2*31+5 = 67.
        return this.pointX * 31 + this.pointY;
    }

    @Override
    public String toString() {
        // For example, (3, 4) prints as UnModifyAdPoint(3, 4); MutableAdPoint replaces this label.
        return "UnModifyAdPoint(" + this.pointX + ", " + this.pointY + ")";
    }
}
