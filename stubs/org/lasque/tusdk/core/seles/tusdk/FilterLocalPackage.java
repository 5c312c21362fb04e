/*
 * Stand-in for TuSDK's filter package (org.lasque.tusdk, a proprietary SDK that can't be had from
 * Maven): it knows no filter groups. Every filter code maps to an identity filter (FilterWrap
 * returns a copy of the input), appending a group reports failure, and thumbnails stay empty.
 */
package org.lasque.tusdk.core.seles.tusdk;

import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class FilterLocalPackage {
    private static final FilterLocalPackage SHARED = new FilterLocalPackage();

    /** Result of asyncAppendFilterGroup: the group's file path and whether it was loaded. */
    public interface AppendCallback {
        void onLoaded(String filterPath, boolean success);
    }

    public static FilterLocalPackage shared() {
        return SHARED;
    }

    /** Codes of the loaded filters; only the built-in "Normal" (no filter) one here. */
    public List<String> getCodes() {
        return Collections.singletonList("Normal");
    }

    /** The loaded filter groups: none here. */
    public List<FilterGroup> getGroups() {
        return Collections.emptyList();
    }

    /** The loaded group with this id; null, since none is loaded. */
    public FilterGroup getFilterGroup(long groupId) {
        return null;
    }

    /** The filters of a loaded group; null for a group that is not loaded. */
    public List<FilterOption> getGroupFilters(FilterGroup group) {
        return group == null ? null : Collections.emptyList();
    }

    public FilterOption option(String code) {
        return new FilterOption(code);
    }

    public FilterWrap getFilterWrap(String code) {
        return new FilterWrap(option(code));
    }

    public void loadFilterThumb(ImageView imageView, FilterOption option) {
    }

    /** No group can be loaded here: the callback hears failure at once. */
    public void asyncAppendFilterGroup(String filterPath, String groupKey, int flags, AppendCallback callback) {
        if (callback != null) {
            callback.onLoaded(filterPath, false);
        }
    }
}
