/*
 * Stand-in for TuSDK's FilterOption (org.lasque.tusdk, proprietary): the code, display name and
 * group id of one filter; here the name is the code and the group is 0.
 */
package org.lasque.tusdk.core.seles.tusdk;

public class FilterOption {
    public String code;
    public String name;
    public long groupId;

    public FilterOption(String code) {
        this.code = code;
        this.name = code;
        this.groupId = 0L;
    }
}
