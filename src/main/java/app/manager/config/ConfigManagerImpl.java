/*
 * Holds remote configuration parsed from the "config" object of a JSON payload: ad rates and
 * limits, feature flags, channel IDs, tab names and one scene config per nested object. loadConfig
 * overwrites the fields it can read and keeps earlier values as fallbacks. The getters return the
 * live collections. Fields keep the defaults below until a load succeeds.
 */
package app.manager.config;

import cm.lib.utils.UtilsJson;
import cm.logic.utils.UtilsLogic;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.alvaza.cmmagnify.core.config.ISceneConfig;
import com.alvaza.cmmagnify.middle.TabType;

import app.manager.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class ConfigManagerImpl implements ConfigManager {
    public double requestPageAdMainRate;
    public double showPageAdTabRate;
    public Map<String, ISceneConfig> sceneConfigs = new HashMap<>();
    public List<String> functionList = new ArrayList<>();
    public boolean ksVideoEnable = true;
    public List<String> tabList = new ArrayList<>();
    public ArrayList<Integer> bdnewsChannelIds = new ArrayList<>();
    /**
     * Defaults to 5 and is replaced by "ad_tab_limit" on load.
     */
    public int pageAdPassiveCount = 5;
    public boolean aPEnabled = true;

    /**
     * Each call appends "cool" and "battery" again, so calling it twice leaves four entries.
     */
    @Override
    public void init() {
        functionList.add("cool");
        functionList.add("battery");
    }

    @Override
    public List<String> getFunctionList() {
        return functionList;
    }

    @Override
    public void loadConfig(JSONObject jsonObject) {
        // A payload without a "config" key changes nothing.
        if (jsonObject.has("config")) {
            try {
                JSONObject config = jsonObject.getJSONObject("config");
                try {
                    List<String> arrayList = new ArrayList<>();
                    UtilsJson.JsonUnserialization(config, "no_ad_channel_list", arrayList, String.class, null, null);
                    if (UtilsLogic.sChannel != null) {
                        // A channel in the no-ad list shows no ads.
                        CMMediationFactory.getInstance().createInstance(IMediationMgr.class)
                                .setAdEnable(!arrayList.contains(UtilsLogic.sChannel));
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Every key of "config" is parsed as a scene, apart from the scalar settings
                    // read below. A key whose value is not an object is skipped.
                    Iterator<String> keys = config.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject sceneJson = config.optJSONObject(key);
                        if (sceneJson == null) {
                            continue;
                        }
                        ISceneConfig iSceneConfig = (ISceneConfig) AppFactory.companion.getFactory().createInstance(ISceneConfig.class);
                        iSceneConfig.Deserialization(sceneJson);
                        Map<String, ISceneConfig> map = this.sceneConfigs;
                        // Scenes accumulate across loads: a key seen again replaces its config,
                        // but keys absent from a later payload stay in the map.
                        map.put(key, iSceneConfig);
                    }
                } catch (Exception ignored) {
                }
                // Each scalar read passes the current field value as the fallback. These reads sit
                // outside the inner try blocks, so an exception in one jumps to the outer catch
                // and skips every later read. For example, if the "ad_main" read threw, ad_tab,
                // ad_tab_limit, tab_list and a_p would keep their previous values.
                this.ksVideoEnable = ((Boolean)UtilsJson.JsonUnserialization(config, "ks_video_enable", Boolean.valueOf(this.ksVideoEnable))).booleanValue();
                // The channel list is replaced by a new one before being filled, so channel IDs
                // never build up across loads.
                this.bdnewsChannelIds = new ArrayList<>();
                UtilsJson.JsonUnserialization(config, "bdnews_channel_id", this.bdnewsChannelIds, Integer.class, null, null);
                this.requestPageAdMainRate = ((Number)UtilsJson.JsonUnserialization(config, "ad_main", Double.valueOf(this.requestPageAdMainRate))).doubleValue();
                this.showPageAdTabRate = ((Number)UtilsJson.JsonUnserialization(config, "ad_tab", Double.valueOf(this.showPageAdTabRate))).doubleValue();
                this.pageAdPassiveCount = ((Number)UtilsJson.JsonUnserialization(config, "ad_tab_limit", Integer.valueOf(this.pageAdPassiveCount))).intValue();
                try {
                    // The tab names replace the list (and a stored default) with a fresh one on every load.
                    this.tabList = new ArrayList<>();
                    UtilsJson.JsonUnserialization(config, "tab_list", this.tabList, String.class, null, null);
                } catch (Exception ignored) {
                }
                this.aPEnabled = ((Boolean)UtilsJson.JsonUnserialization(config, "a_p", Boolean.valueOf(this.aPEnabled))).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ISceneConfig getSceneConfig(String scene) {
        // Returns null for a scene name that no load has stored.
        return this.sceneConfigs.get(scene);
    }

    @Override
    public List<String> getTabList() {
        // An empty list is filled in place with the magnifier_main and my tab names, in that
        // order, so later calls return that same list; a non-empty loaded list is returned
        // unchanged. The returned list is the stored one, so changes made by callers show up in
        // later calls.
        if (this.tabList.isEmpty()) {
            List<String> list = this.tabList;
            String mainTab = TabType.magnifier_main.name();
            String myTab = TabType.my.name();
            String[] tabs = {mainTab, myTab};
            list.addAll(CollectionsKt.listOf(tabs));
        }
        return this.tabList;
    }
}
