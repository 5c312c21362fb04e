/*
 * Declares the app's persisted user settings: daily step plan, distance, height and weight units,
 * body measurements, badge and level progress, rate-us bookkeeping and several on/off flags, plus
 * two calculators that turn a step count into distance and calories. Callers register
 * SettingsListener instances through the ICMObserver side. In AppSettingsImpl only the setters for
 * plan step, distance unit, going-on, height, weight and the height-weight-set flag fire
 * callbacks, so other settings must be re-read to see a change.
 */
package app.settings;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface AppSettings extends ICMMgr, ICMObserver<AppSettings.SettingsListener> {
    public abstract void setGetSi(boolean b);
    public abstract void setDistanceUnit(int n);
    public abstract boolean isGetSi();
    public abstract boolean isGoingOnEnabled();
    public abstract void setNeedToUnlockPage(boolean b);
    public abstract void setShowRateUsDialog(boolean b);
    public abstract int getTotalDistanceBadge();
    public abstract int getEveryDayReach ();
    public abstract long getEveryDayReachTime();
    public abstract void setEveryDayReach (int steps);
    public abstract boolean isUnlockAllBadge();
    public abstract int getEveryDayStepBadge();
    public abstract int getUserWeightUnit();
    public abstract boolean isHeightWeightSet();
    public abstract void incrementRateUsCount();
    public abstract void setUnlockAllTotalBadge(boolean b);
    public abstract void setUnlockAllBadge(boolean b);
    public abstract int getEveryDayReachBadge();
    public abstract boolean isShowRateUsDialog();
    public abstract int getUserHeightUnit();
    public abstract void setEveryDayReachBadge(int n);
    public abstract void setEveryDayReachTime(long time);
    public abstract void setGoingOnEnabled(boolean b);
    public abstract void setShouldS1(boolean b);
    public abstract int getUserHeight();
    public abstract boolean isNeedToUnlockPage();
    public abstract void setHeightWeightSet(boolean b);
    public abstract void setPlanStep(int n);
    public abstract void setUserWeight(float f);
    public abstract void setCurrentLevel(int n);
    public abstract void setTotalDistanceBadge(int n);
    public abstract int getCurrentLevel();
    public abstract void setEveryDayStepBadge(int n);
    /**
     * In AppSettingsImpl the result is the cached weight times calcDistance of the same step count
     * times 0.45.
     */
    public abstract float calcCalories(int n);
    public abstract int getDistanceUnit();
    public abstract boolean isUnlockAllTotalBadge();
    public abstract void setUserHeight(int n);
    /**
     * In AppSettingsImpl the result comes from the cached user height, not from a stored distance.
     */
    public abstract float calcDistance(int steps);
    public abstract float getUserWeight();
    public abstract boolean isShouldS1();
    public abstract void setHeightUnit(int n);
    public abstract int getNumForRateUs();
    public abstract void setWeightUnit(int n);
    public abstract int getPlanStep();

    /**
     * In AppSettingsImpl each callback receives the value just stored, after the preference write
     * has been applied.
     */
    public interface SettingsListener
    {
        void onPlanStepChanged(int n);
        void onDistanceUnitChanged(int n);
        void onGoingOnChanged(boolean b);
        void onHeightChanged(int n);
        void onWeightChanged(float f);
        void onHeightWeightSetChanged(boolean b);
    }

    /**
     * Leaves onGoingOnChanged and onHeightWeightSetChanged unimplemented, so a concrete subclass
     * must still supply those two while it may ignore the other four.
     */
    public abstract class SettingsListenerAdapter implements SettingsListener {

        @Override
        public void onPlanStepChanged(int n) {

        }

        @Override
        public void onDistanceUnitChanged(int unit) {

        }

        @Override
        public void onHeightChanged(int height) {

        }

        @Override
        public void onWeightChanged(float weight) {

        }
    }
}
