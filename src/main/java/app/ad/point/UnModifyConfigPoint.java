/*
 * Pairs an ad point with the mediation config it belongs to. Two such points are equal only when
 * the other object is a ConfigPoint whose config equals this one and whose coordinates match. The
 * hash adds the config's hash to the coordinate hash. The config field is public and may be null.
 */
package app.ad.point;

import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

import app.mediation.ConfigPoint;

public class UnModifyConfigPoint extends AdPoint implements ConfigPoint {

    /**
     * May be null, and the null case changes both equals and hashCode.
     */
    public IMediationConfig config;

    public UnModifyConfigPoint(IMediationConfig config, int pointX, int pointY) {
        super(pointX, pointY);
        this.config = config;
    }

    public UnModifyConfigPoint(IMediationConfig config, IAdPoint point) {
        super(point);
        this.config = config;
    }

    @Override
    public IMediationConfig getConfig() {
        return config;
    }

    @Override
    public boolean equals(Object obj) {
        // 如果是自身引用，则返回true
        if (obj == this) {
            return true;
        }

        // 否则判断类型是否一致
        boolean isConfigPoint = obj instanceof ConfigPoint;

        // instanceof is false for null, so a null argument also ends at the final false.
        if (isConfigPoint && this.config != null) {
            ConfigPoint compr = (ConfigPoint) obj;
            if (!config.equals(compr.getConfig())) {
                return false;
            }

            // Runs only after the configs match, and then checks the coordinates through
            // AdPoint.equals.
            return super.equals(obj); // 父类判断
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Must be compute with config, pointX, pointY
        return super.hashCode() + (config == null ? 0 : config.hashCode());
    }

    @Override
    public String toString() {
        return "UnModifyConfigPoint(" + this.config + "," + super.toString() + ")";
    }
}
