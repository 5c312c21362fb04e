/*
 * An immutable pair of a frame group id and its group name. The constructor rejects a null name
 * through a Kotlin check.
 */
package com.bramerel.app.bean;

import kotlin.jvm.internal.Intrinsics;

public class PhotoFrameGroupItem {
    public final long groupId;
    public final String groupName;

    public PhotoFrameGroupItem(long groupId, String groupName) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public final long getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }
}
