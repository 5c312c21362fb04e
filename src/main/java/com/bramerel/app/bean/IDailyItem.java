package com.bramerel.app.bean;

import l.Metadata;

/**
 * Item that can show an image, a badge and a newest marker.
 */
@Metadata
public interface IDailyItem extends ArtItem {
    String getImageUrl();

    boolean showBadge();

    boolean showNewest();
}
