/*
 * Holds one ad slot's mediation config: the scenes that may request or show it, a grid of ad items
 * taken from one randomly weighted plan, and impression caps over sliding time windows.
 * Deserialization fills it from JSON. Callers read the grid through a point whose y selects a row
 * and whose x selects an item in that row. recordImpression, canShowAd and logLimit share a list
 * of impression times kept through UtilsMMkv under a key built from adKey, so adKey should be set
 * before they run.
 */
package cm.tt.cmmediationchina.core.im;

import android.text.TextUtils;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsMMkv;
import cm.tt.cmmediationchina.core.bean.AdItem;
import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationConfig implements IMediationConfig {
    public String adKey = null;

    /**
     * The scene lists start empty and are replaced on each Deserialization, and the support checks
     * return false while a list is empty.
     */
    public List<String> requestScenes = null;
    public List<String> showScenes = null;

    public int preferredY = 1;
    /**
     * Holds the preferred starting x for each row, indexed by y.
     */
    public List<Integer> preferredX = null;

    /**
     * Rows of ad items are indexed by y, then by x within a row.
     */
    public List<List<IAdItem>> adItems = null;

    /**
     * These are parallel lists: limitTimes[i] is a window length in milliseconds and
     * limitCounts[i] is the most impressions allowed in it. If either list is null or empty, the
     * caps are off.
     */
    public List<Integer> limitTimes;
    public List<Integer> limitCounts;

    public MediationConfig() {
        initLists();
    }

    public final void initLists() {
        requestScenes = new ArrayList<>();
        showScenes = new ArrayList<>();
        preferredX = new ArrayList<>();
        adItems = new ArrayList<>();
    }

    @Override
    public boolean canShowAd() {
        if (limitCounts == null || limitCounts.isEmpty()) return true;
        if (limitTimes == null || limitTimes.isEmpty()) return true;
        logLimit("judge");
        int[] counts = countImpressionsInWindows();
        for (int i = 0; i < counts.length; i++) {
            try {
                // Showing stops once any window reaches its count. For example, limitCounts [3,
                // 10] with counts [3, 5] returns false. If limitCounts is shorter than limitTimes,
                // the index error is caught and that window is not enforced.
                if (counts[i] >= limitCounts.get(i)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public final void logLimit(String action) {
        if (limitCounts == null || limitCounts.isEmpty()) return;
        if (limitTimes == null || limitTimes.isEmpty()) return;
        // Counting also prunes and rewrites the stored list, so logging changes storage too.
        int[] adCounts = countImpressionsInWindows();
        String temp = "limitTimeList:" + Arrays.toString(limitTimes.toArray()) + " limitCountList:" + Arrays.toString(limitCounts.toArray()) + " adCountList:" + Arrays.toString(adCounts);
        JSONObject params = new JSONObject();
        UtilsJson.JsonSerialization(params, "key", getAdKey());
        UtilsJson.JsonSerialization(params, "msg", temp);
        UtilsJson.JsonSerialization(params, "action", action);
        UtilsLog.log("ad", "limit", params);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Equality and hashCode rest only on adKey, and an instance with an empty key is equal to
        // no object.
        if (MediationConfig.class != o.getClass()) {
            return false;
        }
        if (TextUtils.isEmpty(adKey)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        IMediationConfig adConfig = (IMediationConfig) o;
        return adKey.equals(adConfig.getAdKey());
    }

    @Override
    public IAdItem getAdItem(IAdPoint adPoint) {
        if (isValidPoint(adPoint)) {
            // Returns null for a null or negative point or for one outside the grid.
            if (adItems != null && adPoint.getY() < adItems.size()) {
                List<IAdItem> temp = adItems.get(adPoint.getY());
                if (temp != null && adPoint.getX() < temp.size()) {
                    return temp.get(adPoint.getX());
                }
            }
        }
        return null;
    }

    @Override
    public String getAdKey() {
        return adKey;
    }

    @Override
    public int getPreferredX(int y) {
        // A row with no preferred entry starts at x = 0.
        if (preferredX != null && y < preferredX.size()) {
            return preferredX.get(y);
        }
        return 0;
    }

    @Override
    public int getPreferredY() {
        return preferredY;
    }

    @Override
    public int getXSize(int y) {
        if (adItems != null && adItems.size() > y) {
            List<IAdItem> items = adItems.get(y);
            if (items != null) {
                return items.size();
            }
        }
        return 0;
    }

    @Override
    public int getYSize() {
        if (adItems != null) {
            return adItems.size();
        }
        return 0;
    }

    @Override
    public int hashCode() {
        if (TextUtils.isEmpty(adKey)) {
            return 0;
        }
        return adKey.hashCode();
    }

    @Override
    public boolean isAdPointExist(IAdPoint adPoint) {
        if (isValidPoint(adPoint)) {
            int ySize = getYSize();
            int xSize = getXSize(adPoint.getY());
            return (adPoint.getX() < xSize) && (adPoint.getY() < ySize);
        }
        return false;
    }

    @Override
    public boolean isSupportRequestScene(String scene) {
        // A null or empty scene is never supported.
        return !requestScenes.isEmpty() && !TextUtils.isEmpty(scene) && requestScenes.contains(scene);
    }

    @Override
    public boolean isSupportShowScene(String scene) {
        return !showScenes.isEmpty() && !TextUtils.isEmpty(scene) && showScenes.contains(scene);
    }

    public final boolean isValidPoint(IAdPoint point) {
        return point != null && point.getX() >= 0 && point.getY() >= 0;
    }

    @Override
    public void Deserialization(JSONObject jsonObject) {
        if (jsonObject == null) return;
        requestScenes = new ArrayList<>();
        UtilsJson.JsonUnserialization(jsonObject, "cache_count", 1);
        UtilsJson.JsonUnserialization(jsonObject, "request_scene", requestScenes, String.class, null, null);
        UtilsJson.JsonUnserialization(jsonObject, "show_scene", showScenes = new ArrayList<>(), String.class, null, null);
        // The cap lists are rebuilt even when their keys are absent, which leaves them empty and
        // turns the caps off.
        UtilsJson.JsonUnserialization(jsonObject, "impression_limit_count", limitCounts = new ArrayList<>(), Integer.class, Integer.class, Integer.class);
        UtilsJson.JsonUnserialization(jsonObject, "impression_limit_time", limitTimes = new ArrayList<>(), Integer.class, Integer.class, Integer.class);
        List<Double> rateList = new ArrayList<>();
        UtilsJson.JsonUnserialization(jsonObject, "plan_rate", rateList, Double.class, null, null);
        // pick a plan by its cumulative rate; falls back to the first plan
        double random = new Random().nextDouble();
        int index = 0;
        double cacheTotalRate = 0;
        // With rates [0.3, 0.7] and random 0.5, the running totals are 0.3 and then 1.0, so index
        // becomes 1. Null rates count as 0, and if the rates add up to less than random, index
        // stays 0.
        for (int i = 0; i < rateList.size(); i++) {
            Double rateVal = rateList.get(i);
            if (rateVal == null) {
                rateVal = 0D;
            }
            cacheTotalRate += rateVal;
            if (random <= cacheTotalRate) {
                index = i;
                break;
            }
        }
        JSONArray planList = jsonObject.optJSONArray("plan_list");
        // With no plan list, or no object at the chosen index, adItems and preferredX keep their
        // earlier values.
        if (planList == null) {
            return;
        }
        try {
            JSONObject temp = planList.optJSONObject(index);
            if (temp == null) {
                return;
            }
            // preferredX is reset here, so values from an earlier config never linger.
            adItems = new ArrayList<>();
            preferredX = new ArrayList<>();
            preferredY = UtilsJson.JsonUnserialization(temp, "preferred_y", preferredY);
            UtilsJson.JsonUnserialization(temp, "preferred_x", preferredX, Integer.class, null, null);
            JSONArray array = temp.optJSONArray("ad_list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Row entries that are not arrays are skipped, so each later row moves up one
                    // y index.
                    JSONArray childArray = array.optJSONArray(i);
                    if (childArray != null) {
                        List<IAdItem> childList = new ArrayList<>();
                        UtilsJson.JsonUnserialization(childArray, childList, IAdItem.class, IAdItem.class, AdItem.class);
                        adItems.add(childList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public void recordImpression() {
        // With no caps configured, impressions are not recorded.
        if (limitCounts == null || limitCounts.isEmpty()) return;
        if (limitTimes == null || limitTimes.isEmpty()) return;
        List<Long> impressions = loadImpressions();
        // The newest time is inserted first.
        impressions.add(0, System.currentTimeMillis());
        saveImpressions(impressions);
        logLimit("save");
    }

    public final void saveImpressions(List<Long> impressions) {
        JSONArray jsonArray = new JSONArray();
        UtilsJson.JsonSerialization(jsonArray, impressions);
        // Each adKey gets its own stored list.
        UtilsMMkv.putString("key_ad_impression_" + adKey, jsonArray.toString());
    }

    public final List<Long> loadImpressions() {
        String timeListStr = UtilsMMkv.getString("key_ad_impression_" + adKey, "");
        // Missing or unparsable data yields an empty list, so counts start from zero.
        if (TextUtils.isEmpty(timeListStr)) {
            return new ArrayList<>();
        }
        try {
            JSONArray array = new JSONArray(timeListStr);
            List<Long> impressions = new ArrayList<>();
            UtilsJson.JsonUnserialization(array, impressions, Long.class, Long.class, Long.class);
            return impressions;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public final int[] countImpressionsInWindows() {
        // There is one counter per window. With limitTimes [60000, 3600000], an impression 2
        // minutes old adds to counts[1] only. One 2 hours old matches neither window and is
        // removed when the last window is checked.
        int[] counts = new int[limitTimes.size()];
        long now = System.currentTimeMillis();

        List<Long> impressions = loadImpressions();
        Iterator<Long> iterator = impressions.iterator();
        while (iterator.hasNext()) {
            Long timeMs = iterator.next();

            // entries outside the last time window are dropped from storage
            for (int i = 0; i < limitTimes.size(); i++) {
                if (now - timeMs < limitTimes.get(i)) {
                    counts[i]++;
                } else if (i == limitTimes.size() - 1) {
                    iterator.remove();
                }
            }
        }

        // Storage is rewritten on every count, so pruning happens on each canShowAd and logLimit
        // call.
        saveImpressions(impressions);

        return counts;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }
}
