/*
 * A Photo subclass that adds no members, so only its type sets it apart from Photo.
 */
package com.bramerel.app.bean;

import com.huantansheng.easyphotos.models.album.entity.Photo;


public final class PhotoTakePic extends Photo {
}
