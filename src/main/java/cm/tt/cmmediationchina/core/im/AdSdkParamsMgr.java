/*
 * Keeps per-platform SDK parameters parsed from a JSON config and answers lookups by platform
 * name. Deserialization fills the map, and the app id, key and secret getters all read through
 * getAppInfo with a fixed field name.
 */
package cm.tt.cmmediationchina.core.im;

import android.text.TextUtils;

import cm.tt.cmmediationchina.core.in.IAdSdkParamsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告SDK参数 储存
 */
public class AdSdkParamsMgr implements IAdSdkParamsManager {

    /**
     * Maps a platform name to its whole JSON entry, so any field of that entry can be read later.
     */
    public Map<String, JSONObject> platformParams;

    public AdSdkParamsMgr() {
        platformParams = new HashMap<>();
    }

    @Override
    public void Deserialization(JSONObject jsonObject) {
        if (jsonObject == null) return;
        JSONArray ids = jsonObject.optJSONArray("ids");
        if (ids == null) {
            return;
        }
        // The map is not cleared first, so repeated calls merge, and a later entry with the same
        // platform replaces an earlier one.
        for (int i = 0; i < ids.length(); i++) {
            try {
                JSONObject jsonObj = ids.getJSONObject(i);
                String platform = jsonObj.optString("platform");
                // Entries without a platform name are dropped.
                if (!TextUtils.isEmpty(platform)) {
                    platformParams.put(platform, jsonObj);
                }
            } catch (JSONException e) {
                // An element that is not a JSON object is skipped, and the remaining entries still
                // load.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getAppId(String platform) {
        return getAppInfo(platform, "app_id");
    }

    @Override
    public String getAppInfo(String platform, String key) {
        JSONObject jsonObject = platformParams.get(platform);
        if (jsonObject == null) {
            return null;
        }
        // An unknown platform gives null, while a known platform that lacks the key gives an empty
        // string from optString.
        return jsonObject.optString(key);
    }

    @Override
    public String getAppKey(String platform) {
        return getAppInfo(platform, "app_key");
    }

    @Override
    public String getAppSecret(String platform) {
        return getAppInfo(platform, "app_secret");
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }
}
