/*
 * Step service that tells StepObserver listeners today's step count and active time.
 */
package app.core.step;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface StepManager extends ICMMgr, ICMObserver<StepObserver> {

    void onStepUpdated(int currentStep);

    int getMaxStep();

    void notifyStepListeners();
}
