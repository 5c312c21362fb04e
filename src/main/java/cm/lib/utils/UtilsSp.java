/*
 * Typed get and put on the SharedPreferences file named "sp" of CMLibFactory's application. This
 * file is separate from UtilsMMkv's, so the same key in both holds two independent values. Writes
 * use apply and are visible to reads at once.
 */
package cm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cm.lib.CMLibFactory;

public class UtilsSp {
    private static SharedPreferences sp() {
        return CMLibFactory.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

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

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        // Gives 0 for a missing key.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
