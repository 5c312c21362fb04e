/*
 * Stand-in for EasyPhotos' AlbumItem (com.huantansheng.easyphotos, only on JitPack): one album
 * (a folder or a date group) and its photos.
 */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.util.ArrayList;

public class AlbumItem {
    public String name;
    public String folderPath;
    public String coverImagePath;
    public Uri coverImageUri;
    public ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem() {
    }

    public AlbumItem(String name, String folderPath, String coverImagePath, Uri coverImageUri) {
        this.name = name;
        this.folderPath = folderPath;
        this.coverImagePath = coverImagePath;
        this.coverImageUri = coverImageUri;
    }

    public void addImageItem(Photo photo) {
        photos.add(photo);
    }
}
