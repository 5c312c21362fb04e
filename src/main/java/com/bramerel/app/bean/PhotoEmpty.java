package com.bramerel.app.bean;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import l.Metadata;

/**
 * Marker photo entry for an empty cell.
 */
@Metadata
public final class PhotoEmpty extends Photo {
}
