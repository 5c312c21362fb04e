/*
 * The contract for a daily item: an image URL plus badge and newest flags.
 */
package com.bramerel.app.bean;


public interface IDailyItem extends ArtItem {
    String getImageUrl();

    boolean showBadge();

    boolean showNewest();
}
