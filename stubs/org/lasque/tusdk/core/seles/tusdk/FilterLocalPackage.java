/*
 * Stand-in for TuSDK's filter package (org.lasque.tusdk, a proprietary SDK that can't be had from
 * Maven). It holds the built-in "Normal" (no filter) code and the filter groups appended from group
 * files. A group file here is this stand-in's own format, a JSON object
 * {"group_id", "group_name", "filters": [{"code", "name", "matrix": 20 numbers}]}: each filter is
 * a plain colour transform (an android ColorMatrix) that FilterWrap applies. Thumbnails are a
 * fixed four-colour sample run through the filter.
 */
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterLocalPackage {
    private static final FilterLocalPackage SHARED = new FilterLocalPackage();
    private static final String NORMAL = "Normal";

    private final Map<String, FilterOption> mOptions = new LinkedHashMap<>();
    private final Map<Long, List<FilterOption>> mGroupFilters = new LinkedHashMap<>();

    /** Result of asyncAppendFilterGroup: the group's file path and whether it was loaded. */
    public interface AppendCallback {
        void onLoaded(String filterPath, boolean success);
    }

    public static FilterLocalPackage shared() {
        return SHARED;
    }

    /** Codes of the loaded filters, "Normal" (no filter) first. */
    public synchronized List<String> getCodes() {
        List<String> codes = new ArrayList<>();
        codes.add(NORMAL);
        codes.addAll(mOptions.keySet());
        return codes;
    }

    /** The loaded filter groups, in the order they were appended. */
    public synchronized List<FilterGroup> getGroups() {
        List<FilterGroup> groups = new ArrayList<>();
        for (Long id : mGroupFilters.keySet()) groups.add(new FilterGroup(id));
        return groups;
    }

    /** The loaded group with this id, or null. */
    public synchronized FilterGroup getFilterGroup(long groupId) {
        return mGroupFilters.containsKey(groupId) ? new FilterGroup(groupId) : null;
    }

    /** The filters of a loaded group; null for a group that is not loaded. */
    public synchronized List<FilterOption> getGroupFilters(FilterGroup group) {
        List<FilterOption> filters = group == null ? null : mGroupFilters.get(group.groupId);
        return filters == null ? null : Collections.unmodifiableList(filters);
    }

    /** The loaded filter of this code; any other code (and "Normal") leaves the picture as it is. */
    public synchronized FilterOption option(String code) {
        FilterOption option = mOptions.get(code);
        return option != null ? option : new FilterOption(code);
    }

    public FilterWrap getFilterWrap(String code) {
        return new FilterWrap(option(code));
    }

    public void loadFilterThumb(ImageView imageView, FilterOption option) {
        int[] sample = {0xffe53935, 0xfffdd835, 0xff43a047, 0xff1e88e5};
        Bitmap thumb = Bitmap.createBitmap(sample, 2, 2, Bitmap.Config.ARGB_8888);
        imageView.setImageBitmap(new FilterWrap(option).process(thumb));
    }

    /** Reads a group file and adds its filters; the callback hears whether that worked. */
    public void asyncAppendFilterGroup(String filterPath, String groupKey, int flags, AppendCallback callback) {
        boolean loaded;
        try {
            JSONObject group = new JSONObject(new String(Files.readAllBytes(new File(filterPath).toPath()), StandardCharsets.UTF_8));
            long groupId = Long.parseLong(groupKey);
            JSONArray filters = group.getJSONArray("filters");
            List<FilterOption> options = new ArrayList<>();
            for (int i = 0; i < filters.length(); i++) {
                JSONObject filter = filters.getJSONObject(i);
                JSONArray values = filter.getJSONArray("matrix");
                float[] matrix = new float[20];
                for (int k = 0; k < matrix.length; k++) matrix[k] = (float) values.getDouble(k);
                options.add(new FilterOption(filter.getString("code"), filter.getString("name"), groupId, matrix));
            }
            synchronized (this) {
                mGroupFilters.put(groupId, options);
                for (FilterOption option : options) mOptions.put(option.code, option);
            }
            loaded = true;
        } catch (Exception e) {
            loaded = false;
        }
        if (callback != null) {
            callback.onLoaded(filterPath, loaded);
        }
    }
}
