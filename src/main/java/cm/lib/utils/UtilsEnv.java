/*
 * Gathers device and app facts: a per-device id, the Android version, brand, model and locale.
 * getBasicInfo packs them into one JSON object, and getExtendInfo packs the release name into a
 * JSON string. The id comes from Android's setting, or else from a random id stored through
 * UtilsMMkv, so it stays the same across starts. Every value is written with
 * UtilsJson.JsonSerialization.
 */
package cm.lib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class UtilsEnv {
    /**
     * A stable id of this device for this app: Android's id, else a random one kept in UtilsMMkv.
     */
    public static String getPhoneID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A stored id is read only when the system gives none. UtilsMMkv.getString returns "" for
        // a missing key, which is why this checks isEmpty rather than null.
        if (TextUtils.isEmpty(id)) {
            id = UtilsMMkv.getString("phone_id");
            if (TextUtils.isEmpty(id)) {
                // Gives 32 hex characters: a UUID's 36 characters minus its four dashes. It is
                // stored so that later calls return the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                UtilsMMkv.putString("phone_id", id);
            }
        }
        return id;
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidName() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidBrand() {
        return Build.BRAND;
    }

    public static String getAndroidModel() {
        return Build.MODEL;
    }

    /**
     * The id of the running A/B experiment; none is configured here.
     */
    public static String getABTestID() {
        return null;
    }

    /**
     * Device and app facts sent with requests.
     */
    public static JSONObject getBasicInfo(Context context) {
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "phone_id", getPhoneID(context));
        UtilsJson.JsonSerialization(json, "package", UtilsApp.getMyAppPackageName(context));
        UtilsJson.JsonSerialization(json, "version_name", UtilsApp.getMyAppVersionName(context));
        UtilsJson.JsonSerialization(json, "version_code", UtilsApp.getMyAppVersionCode(context));
        UtilsJson.JsonSerialization(json, "android_version", getAndroidVersion());
        UtilsJson.JsonSerialization(json, "brand", getAndroidBrand());
        UtilsJson.JsonSerialization(json, "model", getAndroidModel());
        // Locale.toString gives forms such as "en_US", with no hyphen.
        UtilsJson.JsonSerialization(json, "language", Locale.getDefault().toString());
        return json;
    }

    public static String getExtendInfo() {
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "android_name", getAndroidName());
        return json.toString();
    }
}
