package com.bramerel.app.bean;

import java.util.List;

import l.Metadata;

/**
 * Group with a title and a list of daily items.
 */
@Metadata
public interface IDailyGroup extends ArtItem {
    List<IDailyItem> getItems();

    String getTitle();
}
