/*
 * Holds a fixed list of filter groups, each an id and a display name, and finds which groups have
 * a file in a FilterGroup folder under the app's external cache directory. A group counts as
 * present when a file there has the group's id as its name without extension. The lookups return
 * that file's absolute path, or null if there is none. Every query goes through getGroupDir, which
 * creates the folder on demand before its entries are scanned.
 */
package app.util5;

import android.content.Context;

import java.io.File;
import java.util.List;

public final class FilterGroupManager {
    /**
     * The list order is the display order. hasDefaultGroup reads index 1, so inserting an entry
     * before it changes which group is the default.
     */
    public static final List<FilterGroupBean> FILTER_GROUPS = kotlin.collections.CollectionsKt.listOf(new FilterGroupBean[]{
                new FilterGroupBean(-1,"原始"),
                new FilterGroupBean(17,"美颜"),
                new FilterGroupBean(294,"复古"),
                new FilterGroupBean(253,"动漫"),
                new FilterGroupBean(293,"风景"),
                new FilterGroupBean(292,"美食"),
                new FilterGroupBean(6,"自然美颜"),
                new FilterGroupBean(291,"人像"),
                new FilterGroupBean(2,"鲜艳"),
                new FilterGroupBean(104,"柔光美颜"),
                new FilterGroupBean(20,"韩风"),
                new FilterGroupBean(13,"电影"),
                new FilterGroupBean(16,"时尚"),
                new FilterGroupBean(10,"黑白"),
                new FilterGroupBean(18,"光斑")
    });
    public static final FilterGroupManager INSTANCE = new FilterGroupManager();

    public static final List<FilterGroupBean> getFilterGroups() {
        return FILTER_GROUPS;
    }

    public static final boolean hasDefaultGroup(Context context) {
        // Index 0 is the -1 entry, so this checks the second entry, id 17.
        return findGroupFile(context, FILTER_GROUPS.get(1).getFilterId()) != null;
    }

    public static final boolean isGroupDownloaded(Context context, long groupId) {
        return findGroupFile(context, groupId) != null;
    }

    public static final String findGroupFile(Context context, long groupId) {
        File[] listFiles = getGroupDir(context).listFiles();
        // listFiles gives null when the path is not a readable directory, for example when
        // creating it failed; this is treated as no file found.
        if (listFiles == null) {
            return null;
        }
        String valueOf = String.valueOf(groupId);
        for (File file : listFiles) {
            // 文件名（不含扩展名）即分组 id
            if (kotlin.jvm.internal.Intrinsics.areEqual(kotlin.io.FilesKt.getNameWithoutExtension(file), valueOf)) {
                // The id is compared as decimal text, and the first match in listFiles order wins.
                // For example, "17.zip" matches id 17, but "17.tar.gz" becomes "17.tar" and does
                // not match.
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    public static final File getGroupDir(Context context) {
        File groupDir = new File(context.getExternalCacheDir(), "FilterGroup");
        if (!groupDir.exists()) {
            // The mkdirs result is not checked; a folder that could not be created shows up later
            // as a null listFiles.
            groupDir.mkdirs();
        }
        return groupDir;
    }

    /**
     * Value type for one group. equals and hashCode both use the id and the name, so two beans are
     * equal only when both fields match.
     */
    public static final class FilterGroupBean {
        public long filterId;
        public String filterName;

        public FilterGroupBean(long filterId, String filterName) {
            this.filterId = filterId;
            this.filterName = filterName;
        }

        public final long getFilterId() {
            return this.filterId;
        }

        public final String getFilterName() {
            return this.filterName;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FilterGroupBean)) {
                return false;
            }
            FilterGroupBean otherBean1 = (FilterGroupBean) other;
            if (this.filterId != otherBean1.filterId) {
                return false;
            }
            return kotlin.jvm.internal.Intrinsics.areEqual(this.filterName, otherBean1.filterName);
        }

        @Override
        public int hashCode() {
            return (Long.hashCode(this.filterId) * 31) + this.filterName.hashCode();
        }

        @Override
        public String toString() {
            return "FilterGroupBean(filterId=" + this.filterId + ", filterName=" + this.filterName + ')';
        }
    }
}
