/*
 * Stand-in for TuSDK's FilterOption (org.lasque.tusdk, proprietary): the code, display name and
 * group id of one filter, and the colour matrix (android ColorMatrix, 20 values) that the
 * stand-in filter applies; null for no change.
 */
package org.lasque.tusdk.core.seles.tusdk;

public class FilterOption {
    public String code;
    public String name;
    public long groupId;
    public float[] matrix;

    public FilterOption(String code) {
        this(code, code, 0L, null);
    }

    public FilterOption(String code, String name, long groupId, float[] matrix) {
        this.code = code;
        this.name = name;
        this.groupId = groupId;
        this.matrix = matrix;
    }
}
