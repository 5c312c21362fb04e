/*
 * A callback with no arguments and no result, passed to the MediationMgr load and show calls.
 */
package app.mediation;

public interface MediationCallback {
    void execute();
}
