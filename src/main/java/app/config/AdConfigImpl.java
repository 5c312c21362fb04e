/*
 * Answers ad queries from the "config" object of the last parseConfig call, with fixed defaults
 * when none is loaded. The save and album rates and the tab list are copied into fields at parse
 * time, while the other values are read from the JSON on each call. Rate-based answers draw a
 * fresh random number per call, so repeated calls can differ.
 */
package app.config;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.random.Random;

import org.json.JSONObject;

public final class AdConfigImpl implements AdConfig {
    public double saveAdRate;
    public double albumAdRate;
    public List<String> tabList = new ArrayList<>();
    public JSONObject config;

    @Override
    public int getMainNativeInterval() {
        return config != null ? config.optInt("main_native_interval", 4) : 4;
    }

    @Override
    public boolean isMainDialogShown() {
        return config != null ? config.optBoolean("main_dialog_show", false) : false;
    }

    @Override
    public void parseConfig(JSONObject json) {
        // A null argument, or one without a "config" object, clears config, but the rate fields
        // and tabList keep their earlier values.
        config = json == null ? null : json.optJSONObject("config");
        if (config != null) {
            // A missing key keeps the current rate, which starts at 0, so shouldShowSaveAd stays
            // false until a positive rate is parsed.
            saveAdRate = config.optDouble("page_ad_save_rate", saveAdRate);
            albumAdRate = config.optDouble("view_ad_album_half_rate", albumAdRate);
            try {
                tabList = new ArrayList<>();
                UtilsJson.JsonUnserialization(config, "tab_list", tabList, String.class, null, null);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public int getVipAdLocation() {
        return config != null ? config.optInt("vip_ad_location", 1) : 1;
    }

    @Override
    public boolean shouldShowBackAd() {
        double rate = config == null ? 0d : config.optDouble("page_ad_back_rate", 0d);
        // A rate of 0.25 returns true on about a quarter of calls; a rate of 1 or more always
        // returns true.
        return rate > 0 && Random.Default.nextDouble() < rate;
    }

    @Override
    public boolean shouldShowSaveAd() {
        final boolean result = Random.Default.nextDouble() < saveAdRate;
        UtilsLog.log("shouldShowSaveAd", String.valueOf(result), null);
        return result;
    }

    @Override
    public boolean hasMoneyTab() {
        return tabList == null ? null : tabList.contains("money");
    }

    @Override
    public boolean shouldShowAlbumAd() {
        return Random.Default.nextDouble() < albumAdRate;
    }

    @Override
    public boolean isSlideNext() {
        return config != null ? config.optBoolean("slide_next", true) : true;
    }
}
