/*
 * Marker interface that makes a mediation service an ICMMgr without adding any methods.
 */
package app.mediation;

import cm.lib.core.in.ICMMgr;

public interface MediationService extends ICMMgr {
}
