/*
 * Binds a mediation config to a point whose coordinates can be reassigned after creation, and
 * reuses the config-and-coordinate equality and hash of UnModifyConfigPoint.
 */
package app.ad.point;

import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

import app.mediation.ConfigPoint;

public class MutableConfigPoint extends UnModifyConfigPoint implements ConfigPoint {

    public MutableConfigPoint(IMediationConfig config, int x, int y) {
        super(config, x, y);
    }

    public MutableConfigPoint(IMediationConfig config, IAdPoint point) {
        super(config, point);
    }

    /**
     * Binds the config to a point at (0, 0).
     */
    public MutableConfigPoint(IMediationConfig config) {
        super(config, 0, 0);
    }

    /**
     * Moving the point changes its equals and hashCode results, so an instance must not be moved
     * while it is a map key or set member.
     */
    public void setPoint(int pointX, int pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    public String toString() {
        // The parent's text is nested inside, so the config shows twice:
        // MutableConfigPoint(cfg,UnModifyConfigPoint(cfg,UnModifyAdPoint(x, y))).
        return "MutableConfigPoint(" + getConfig() + "," + super.toString() + ")";
    }

}
