/*
 * Serves a fixed catalogue of three magnify items and stores the selected item's index in MMKV
 * under magnify_shop_selected. getSelectedItem rebuilds the list through getItems before looking
 * that index up.
 */
package app.factory.shop;

import android.graphics.Color;

import app.model.ShopItem;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsMMkv;

import com.evvetec.cmenlarger.R;

import java.util.ArrayList;
import java.util.List;

public final class ShopDataSourceImpl extends CMObserver<Object> implements ShopDataSource {

    public final ArrayList<ShopItem> items = new ArrayList<>();

    @Override
    public ShopItem getSelectedItem() {
        getItems();
        // With nothing stored the index is 0; a stored value outside 0..2 makes ArrayList.get
        // throw.
        Object obj = items.get(UtilsMMkv.getInt("magnify_shop_selected", 0));
        return (ShopItem) obj;
    }

    @Override
    public void setSelectedItem(ShopItem shopItem) {
        UtilsMMkv.putInt("magnify_shop_selected", shopItem.getIndex());
    }

    @Override
    public List<ShopItem> getItems() {
        ArrayList list = new ArrayList();
        list.add(new ShopItem(0, R.drawable.magnify_01, Color.parseColor("#D5ECFF")));
        list.add(new ShopItem(1, R.drawable.magnify_02, Color.parseColor("#F5F5F5")));
        list.add(new ShopItem(2, R.drawable.magnify_03, Color.parseColor("#F5F5F5")));
        // Clearing first keeps exactly three entries across repeated calls.
        items.clear();
        items.addAll(list);
        return items;
    }

}
