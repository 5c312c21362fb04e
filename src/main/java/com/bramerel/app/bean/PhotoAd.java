package com.bramerel.app.bean;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PhotoAd extends Photo {
    public final int num;

    public PhotoAd(int num) {
        this.num = num;
    }

    public final int getNum() {
        return this.num;
    }

    // Default-argument constructor: num falls back to 0 when bit 0 of mask is set
    public PhotoAd(int num, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : num);
    }

    public PhotoAd() {
        this(0, 1, (DefaultConstructorMarker) null);
    }
}
