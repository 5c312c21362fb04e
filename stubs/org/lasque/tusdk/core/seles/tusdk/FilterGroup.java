/*
 * Stand-in for TuSDK's FilterGroup (org.lasque.tusdk, proprietary): one loaded filter group, known
 * by its id.
 */
package org.lasque.tusdk.core.seles.tusdk;

public class FilterGroup {
    public long groupId;

    public FilterGroup(long groupId) {
        this.groupId = groupId;
    }
}
