/*
 * Typed get and put on the SharedPreferences file named "mmkv" of the application held by
 * CMLibFactory. CMLibFactory must therefore have its application set before the first call. The
 * preferences are looked up again on each call. Writes use apply, so reads see them at once while
 * the disk write happens later.
 */
package cm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cm.lib.CMLibFactory;

/**
 * The app's key-value store. MMKV's native library does not load here, so the values live in
 * SharedPreferences.
 */
public class UtilsMMkv {
    private static SharedPreferences sp() {
        return CMLibFactory.getApplication().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    /**
     * Never null: a missing key gives "".
     */
    public static String getString(String key) {
        // Gives "" for a missing key.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // Gives false for a missing key.
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        // Gives 0 for a missing key.
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key) {
        // Gives 0f for a missing key.
        return sp().getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }
}
