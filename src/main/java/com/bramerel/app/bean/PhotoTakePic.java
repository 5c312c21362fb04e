package com.bramerel.app.bean;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import l.Metadata;

/**
 * Marker photo entry for the take-photo cell.
 */
@Metadata
public final class PhotoTakePic extends Photo {
}
