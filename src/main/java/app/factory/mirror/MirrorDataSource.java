/*
 * Declares the mirror catalogue: a list of ShopItem entries, plus reading and storing which one is
 * selected.
 */
package app.factory.mirror;

import app.model.ShopItem;

import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

import java.util.List;

public interface MirrorDataSource extends ICMObj, ICMObserver<Object> {

    void setSelectedItem(ShopItem shopItem);

    List<ShopItem> getItems();

    ShopItem getSelectedItem();

}
