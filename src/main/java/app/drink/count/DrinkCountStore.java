/*
 * Reads the total drink count from the application's default SharedPreferences.
 */
package app.drink.count;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.data.AppFactory;

import cm.lib.core.im.CMObserverIntelligence;

/**
 * 饮水模块的数据管理
 */
public class DrinkCountStore extends CMObserverIntelligence<Object> implements DrinkCountService {

    /**
     * Static and created lazily by getPrefs on first use, then shared by every instance.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
        }
        return prefs;
    }


    //------------------------------------------------ 计数数据 ------------------------------------------------

    @Override
    public int getAllDrinkCount() {
        // Returns 12 when the key has never been written.
        return getPrefs().getInt("sp_key_all_drink_count", 12);
    }
}
