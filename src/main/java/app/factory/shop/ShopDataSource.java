/*
 * Declares the magnify catalogue: a list of ShopItem entries, plus reading and storing which one
 * is selected.
 */
package app.factory.shop;

import app.model.ShopItem;

import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

import java.util.List;

public interface ShopDataSource extends ICMObj, ICMObserver<Object> {

    ShopItem getSelectedItem();

    void setSelectedItem(ShopItem shopItem);

    List<ShopItem> getItems();

}
