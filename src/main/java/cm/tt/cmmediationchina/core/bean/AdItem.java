/*
 * Holds one ad source's platform, id, type, valid duration and mask time, and converts them to and
 * from JSON through UtilsJson under the keys ad_platform, ad_id, ad_type, valid_duration and
 * mask_time.
 */
package cm.tt.cmmediationchina.core.bean;

import cm.lib.utils.UtilsJson;
import cm.tt.cmmediationchina.core.in.IAdItem;

import org.json.JSONObject;

public class AdItem implements IAdItem {
    public String adPlatform;
    public String adID;
    public String adType;
    /**
     * Defaults to 30 * 60 * 1000 = 1,800,000; Deserialization passes this current value as its
     * fallback.
     */
    public long validDuration = 30 * 60 * 1000;
    public long maskTime;

    @Override
    public long getValidDuration() {
        return validDuration;
    }

    @Override
    public long getMaskTime() {
        return maskTime;
    }

    @Override
    public String getAdPlatform() {
        return adPlatform;
    }

    @Override
    public String getAdID() {
        return adID;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public JSONObject Serialization() {
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "ad_platform", adPlatform);
        UtilsJson.JsonSerialization(json, "ad_id", adID);
        UtilsJson.JsonSerialization(json, "ad_type", adType);
        UtilsJson.JsonSerialization(json, "valid_duration", validDuration);
        UtilsJson.JsonSerialization(json, "mask_time", maskTime);
        return json;
    }

    @Override
    public void Deserialization(JSONObject json) {
        // The three strings get an empty-string fallback rather than null, so the getters of a
        // deserialized item do not return null for them.
        adPlatform = UtilsJson.JsonUnserialization(json, "ad_platform", "");
        adID = UtilsJson.JsonUnserialization(json, "ad_id", "");
        adType = UtilsJson.JsonUnserialization(json, "ad_type", "");
        // The two numbers fall back to the field's current value, so a fresh item keeps 1,800,000
        // and 0 as fallbacks.
        validDuration = UtilsJson.JsonUnserialization(json, "valid_duration", validDuration);
        maskTime = UtilsJson.JsonUnserialization(json, "mask_time", maskTime);
    }
}
