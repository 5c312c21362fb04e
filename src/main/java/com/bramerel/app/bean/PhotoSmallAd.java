package com.bramerel.app.bean;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import l.Metadata;

/**
 * Marker photo entry for a small ad cell.
 */
@Metadata
public final class PhotoSmallAd extends Photo {
}
