/*
 * A concrete MediationService with no fields or methods of its own.
 */
package app.mediation.impl;

import app.mediation.MediationService;

public class MediationMgrBase implements MediationService {
}
