/*
 * A frame group: its id, a non-null name, and the frames in it. All three are set once in the
 * constructor and only read afterwards, and the constructor rejects a null name or list.
 */
package com.bramerel.app.bean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class PhotoFrameBean {
    public final long group_id;
    public final String group_name;
    public final List<PhotoFrameItem> frame_list;

    public PhotoFrameBean(long group_id, String group_name, List<? extends PhotoFrameItem> frame_list) {
        Intrinsics.checkNotNullParameter(group_name, "group_name");
        Intrinsics.checkNotNullParameter(frame_list, "frame_list");
        this.group_id = group_id;
        this.group_name = group_name;
        // The unchecked cast lets a list of any PhotoFrameItem subtype be stored as
        // List<PhotoFrameItem>. A caller adding a plain PhotoFrameItem through getFrame_list could
        // therefore break a list built for a narrower subtype.
        this.frame_list = (List<PhotoFrameItem>) frame_list;
    }

    public final List<PhotoFrameItem> getFrame_list() {
        return this.frame_list;
    }

    public final long getGroup_id() {
        return this.group_id;
    }

    public final String getGroup_name() {
        return this.group_name;
    }
}
