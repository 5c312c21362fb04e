/*
 * Stand-in for EasyPhotos' Album (com.huantansheng.easyphotos, only on JitPack) in the form this
 * app uses: albums are kept in numbered groups, in insertion order. Group 1 is the folder list,
 * keyed by folder path; every other group is a timeline keyed by the date title.
 */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Album {
    public static final int GROUP_FOLDERS = 1;

    private final Map<Integer, LinkedHashMap<String, AlbumItem>> groups = new HashMap<>();

    /**
     * The albums of a group, or null when nothing was added to it.
     */
    public synchronized LinkedHashMap<String, AlbumItem> getAlbumItems(int group) {
        return groups.get(group);
    }

    /**
     * Returns the album of the group that the key (folder path in group 1, title elsewhere)
     * names, creating it with this photo as cover when it is new.
     */
    public synchronized AlbumItem addAlbumItem(int group, String title, String albumName,
                                               String folderPath, String coverImagePath,
                                               Uri coverImageUri) {
        LinkedHashMap<String, AlbumItem> items = groups.get(group);
        if (items == null) {
            items = new LinkedHashMap<>();
            groups.put(group, items);
        }
        String key = group == GROUP_FOLDERS ? folderPath : title;
        AlbumItem item = items.get(key);
        if (item == null) {
            item = new AlbumItem(albumName, folderPath, coverImagePath, coverImageUri);
            items.put(key, item);
        }
        return item;
    }

    public synchronized void clear() {
        groups.clear();
    }
}
