/*
 * The contract for a titled group of daily items, itself an ArtItem.
 */
package com.bramerel.app.bean;

import java.util.List;


public interface IDailyGroup extends ArtItem {
    List<IDailyItem> getItems();

    String getTitle();
}
