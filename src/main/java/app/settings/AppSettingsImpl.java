/*
 * Stores every setting in the application's default SharedPreferences, one key per value, and
 * returns a fixed default when a key is absent. Height and weight are also cached in fields at
 * construction and refreshed by their setters, because the distance and calorie calculations read
 * those fields instead of the preferences. Setters write with apply and, for the observed
 * settings, then notify registered listeners through the inherited notifyListener.
 */
package app.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.data.AppFactory;
import cm.lib.core.im.CMObserverIntelligence;

public class AppSettingsImpl extends CMObserverIntelligence<AppSettings.SettingsListener> implements AppSettings {

    public SharedPreferences preferences;
    /**
     * Cached copy of user_weight that only the constructor and setUserWeight update, so a value
     * written under that key by other code is not seen by calcCalories.
     */
    public float weight;
    /**
     * Cached copy of user_height used by calcDistance, kept in step by the constructor and
     * setUserHeight.
     */
    public int height;

    public AppSettingsImpl() {
        // Preferences must be assigned first, since the two getters below read from them.
        preferences = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
        height = getUserHeight();
        weight = getUserWeight();
    }

    @Override
    public void setGetSi(boolean b) {
        preferences.edit().putBoolean("is_get_si", b).apply();
    }

    @Override
    public void setDistanceUnit(final int n) {
        preferences.edit().putInt("user_distance_unit", n).apply();
        // apply updates the in-memory preferences at once, so a listener that calls
        // getDistanceUnit here already sees n.
        notifyListener(settingsListener -> settingsListener.onDistanceUnitChanged(n));
    }

    @Override
    public boolean isGetSi() {
        return preferences.getBoolean("is_get_si", false);
    }

    @Override
    public boolean isGoingOnEnabled() {
        // The key spelling must stay identical to the one in setGoingOnEnabled; when the key is
        // absent the feature counts as enabled.
        return preferences.getBoolean("is_on_gonging_enable", true);
    }

    @Override
    public void setNeedToUnlockPage(boolean value) {
        preferences.edit().putBoolean("need_to_unlock_page", value).apply();
    }

    @Override
    public void setShowRateUsDialog(boolean b) {
        preferences.edit().putBoolean("is_to_show_rateus_dialog", b).apply();
    }

    @Override
    public int getTotalDistanceBadge() {
        // Badge defaults differ per badge: 9 here, 18 for every-day-reach and 1 for
        // every-day-step.
        return preferences.getInt("total_distance_badge", 9);
    }

    @Override
    public int getEveryDayReach() {
        return preferences.getInt("every_day_reach", 0);
    }

    @Override
    public long getEveryDayReachTime() {
        // -1 means no time has been stored yet.
        return preferences.getLong("every_day_reach_time", -1l);
    }

    @Override
    public void setEveryDayReach(int steps) {
        preferences.edit().putInt("every_day_reach", steps).apply();
    }

    @Override
    public boolean isUnlockAllBadge() {
        return preferences.getBoolean("is_unlock_all_badge", false);
    }

    @Override
    public int getEveryDayStepBadge() {
        return preferences.getInt("every_day_step_badge", 1);
    }

    @Override
    public int getUserWeightUnit() {
        int n = 0;

        return preferences.getInt("user_weight_unit", n);
    }

    @Override
    public boolean isHeightWeightSet() {
        return preferences.getBoolean("state_set_height_weight", false);
    }

    @Override
    public void incrementRateUsCount() {
        // The stored count starts at 0, so the first call writes 1.
        int n = getNumForRateUs() + 1;
        preferences.edit().putInt("num_for_rate_us", n).apply();
    }

    @Override
    public void setUnlockAllTotalBadge(boolean b) {
        preferences.edit().putBoolean("is_unlock_all_total_badge", b).apply();
    }

    @Override
    public void setUnlockAllBadge(boolean b) {
        preferences.edit().putBoolean("is_unlock_all_badge", b).apply();
    }

    @Override
    public int getEveryDayReachBadge() {
        return preferences.getInt("every_day_reach_badge", 18);
    }

    @Override
    public boolean isShowRateUsDialog() {
        // Defaults to true, so the dialog is allowed until setShowRateUsDialog(false) is called.
        return preferences.getBoolean("is_to_show_rateus_dialog", true);
    }

    @Override
    public int getUserHeightUnit() {
        int n = 0;

        return preferences.getInt("user_height_unit", n);
    }

    @Override
    public void setEveryDayReachBadge(int n) {
        preferences.edit().putInt("every_day_reach_badge", n).apply();
    }

    @Override
    public void setEveryDayReachTime(long time) {
        preferences.edit().putLong("every_day_reach_time", time).apply();
    }

    @Override
    public void setGoingOnEnabled(final boolean b) {
        preferences.edit().putBoolean("is_on_gonging_enable", b).apply();
        notifyListener(settingsListener -> settingsListener.onGoingOnChanged(b));
    }

    @Override
    public void setShouldS1(boolean b) {
        preferences.edit().putBoolean("is_should_s1", b).apply();
    }

    @Override
    public int getUserHeight() {
        // Default 170 applies until setUserHeight stores a value; the constructor caches whichever
        // value is returned.
        return preferences.getInt("user_height", 170);
    }

    @Override
    public boolean isNeedToUnlockPage() {
        return preferences.getBoolean("need_to_unlock_page", false);
    }

    @Override
    public void setHeightWeightSet(final boolean b) {
        preferences.edit().putBoolean("state_set_height_weight", b).apply();
        notifyListener(settingsListener -> settingsListener.onHeightWeightSetChanged(b));
    }

    @Override
    public void setPlanStep(final int n) {
        preferences.edit().putInt("plan_step", n).apply();
        notifyListener(settingsListener -> settingsListener.onPlanStepChanged(n));
    }

    @Override
    public void setUserWeight(final float f) {
        preferences.edit().putFloat("user_weight", f).apply();
        // The cache is updated before listeners run so a listener calling calcCalories already
        // gets the new weight.
        weight = f;
        notifyListener(settingsListener -> settingsListener.onWeightChanged(f));
    }

    @Override
    public void setCurrentLevel(int n) {
        preferences.edit().putInt("current_level", n).apply();
    }

    @Override
    public void setTotalDistanceBadge(int n) {
        preferences.edit().putInt("total_distance_badge", n).apply();
    }

    @Override
    public int getCurrentLevel() {
        return preferences.getInt("current_level", 1);
    }

    @Override
    public void setEveryDayStepBadge(int n) {
        preferences.edit().putInt("every_day_step_badge", n).apply();
    }

    @Override
    public float calcCalories(int steps) {
        // Worked example: weight 60 and a calcDistance of 7.021 give 60 × 7.021 × 0.45 ≈ 189.57.
        return weight * calcDistance(steps) * 0.45f;
    }

    @Override
    public int getDistanceUnit() {
        return preferences.getInt("user_distance_unit", 0);
    }

    @Override
    public boolean isUnlockAllTotalBadge() {
        return preferences.getBoolean("is_unlock_all_total_badge", false);
    }

    @Override
    public void setUserHeight(final int n) {
        preferences.edit().putInt("user_height", n).apply();
        // Updated before notifying so calcDistance reflects the new height inside listener
        // callbacks.
        this.height = n;
        notifyListener(settingsListener -> settingsListener.onHeightChanged(n));
    }

    @Override
    public float calcDistance(int steps) {
        // Dividing by 100.0f keeps the height fractional, whereas integer division would turn 170
        // / 100 into 1. Example: 10000 steps at height 170 give 10000 × 1.7 × 0.413 / 1000 =
        // 7.021.
        return steps * (height / 100.0f) * 0.413f / 1000.0f;

    }

    @Override
    public float getUserWeight() {
        // Default 60.0f is also what the constructor caches when no weight has been stored.
        return preferences.getFloat("user_weight", 60.0f);
    }

    @Override
    public boolean isShouldS1() {
        return preferences.getBoolean("is_should_s1", false);
    }

    @Override
    public void setHeightUnit(int n) {
        preferences.edit().putInt("user_height_unit", n).apply();
    }

    @Override
    public int getNumForRateUs() {
        return preferences.getInt("num_for_rate_us", 0);
    }

    @Override
    public void setWeightUnit(int n) {
        preferences.edit().putInt("user_weight_unit", n).apply();
    }

    @Override
    public int getPlanStep() {
        // The daily plan defaults to 2000 steps.
        return preferences.getInt("plan_step", 2000);
    }
}
