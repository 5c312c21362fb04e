/*
 * Stand-in for TuSDK's filter package (org.lasque.tusdk, a proprietary SDK that can't be had from
 * Maven): it knows no filter groups. Every filter code maps to an identity filter (FilterWrap
 * returns a copy of the input), appending a group reports failure, and thumbnails stay empty.
 */
package org.lasque.tusdk.core.seles.tusdk;

import android.widget.ImageView;

public class FilterLocalPackage {
    private static final FilterLocalPackage SHARED = new FilterLocalPackage();

    /** Result of asyncAppendFilterGroup: the group's file path and whether it was loaded. */
    public interface AppendCallback {
        void onLoaded(String filterPath, boolean success);
    }

    public static FilterLocalPackage shared() {
        return SHARED;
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
