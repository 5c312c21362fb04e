/*
 * A Photo subclass carrying a non-null title fixed at construction and a child count that
 * setChildCount can change later, so lists of Photo can hold it beside real photos.
 */
package com.bramerel.app.bean;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoGroup extends Photo {
    public int childCount;
    public final String title;

    public PhotoGroup(String title, int childCount) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.childCount = childCount;
    }

    public final int getChildCount() {
        return this.childCount;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setChildCount(int childCount) {
        this.childCount = childCount;
    }
}
