/*
 * An ad point that also carries the mediation config it belongs to.
 */
package app.mediation;

import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

public interface ConfigPoint extends IAdPoint {

    IMediationConfig getConfig();

}
