/*
 * A Photo subclass that pairs a non-null title with an easyphotos AlbumItem. The constructor
 * checks both for null, and both are then only read.
 */
package com.bramerel.app.bean;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoTitle extends Photo {
    public final AlbumItem albumItem;
    public final String title;

    public PhotoTitle(String title, AlbumItem albumItem) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(albumItem, "albumItem");
        this.title = title;
        this.albumItem = albumItem;
    }

    public final AlbumItem getAlbumItem() {
        return this.albumItem;
    }

    public final String getTitle() {
        return this.title;
    }
}
