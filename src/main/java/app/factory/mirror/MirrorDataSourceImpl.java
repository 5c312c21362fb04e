/*
 * Serves a fixed catalogue of six mirror items and keeps the chosen one as an integer in MMKV
 * storage under mirror_shop_selected. getItems rebuilds the catalogue into the shared items list
 * on every call. getSelectedItem calls getItems first, so the stored index is looked up in a
 * freshly filled list.
 */
package app.factory.mirror;

import android.graphics.Color;

import app.model.ShopItem;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsMMkv;

import com.evvetec.cmenlarger.R;

import java.util.ArrayList;
import java.util.List;

public final class MirrorDataSourceImpl extends CMObserver<Object> implements MirrorDataSource {

    /**
     * Refilled by each getItems call; because that same list object is returned, earlier callers
     * see every later refill.
     */
    public final ArrayList<ShopItem> items = new ArrayList<>();

    @Override
    public void setSelectedItem(ShopItem shopItem) {
        // Only the item's index is stored, so the selection persists as a position in the
        // catalogue, not as the object.
        UtilsMMkv.putInt("mirror_shop_selected", shopItem.getIndex());
    }

    @Override
    public List<ShopItem> getItems() {
        ArrayList list = new ArrayList();
        // Only item 0 gets a different background colour; each item then swaps its current image
        // from imgResId to a second drawable.
        ShopItem item0 = new ShopItem(0, R.drawable.ic_jingzi1, Color.parseColor("#D5ECFF"));
        item0.setCurrentImgResId(R.drawable.ic_jingzixiaomaipu1);
        list.add(item0);
        ShopItem item1 = new ShopItem(1, R.drawable.ic_jingzi2, Color.parseColor("#F5F5F5"));
        item1.setCurrentImgResId(R.drawable.ic_jingzixiaomaipu2);
        list.add(item1);
        ShopItem item2 = new ShopItem(2, R.drawable.ic_jingzi3, Color.parseColor("#F5F5F5"));
        item2.setCurrentImgResId(R.drawable.ic_jingzixiaomaipu3);
        list.add(item2);
        ShopItem item3 = new ShopItem(3, R.drawable.ic_jingzi4, Color.parseColor("#F5F5F5"));
        item3.setCurrentImgResId(R.drawable.ic_jingzixiaomaipu4);
        list.add(item3);
        ShopItem item4 = new ShopItem(4, R.drawable.ic_jingzi5, Color.parseColor("#F5F5F5"));
        item4.setCurrentImgResId(R.drawable.ic_jingzixiaomaipu5);
        list.add(item4);
        ShopItem item5 = new ShopItem(5, R.drawable.ic_jingzi6, Color.parseColor("#F5F5F5"));
        item5.setCurrentImgResId(R.drawable.ic_jingzixiaomaipu6);
        list.add(item5);
        // Clearing before adding keeps the list at exactly six entries however often getItems
        // runs.
        items.clear();
        items.addAll(list);
        return items;
    }

    @Override
    public ShopItem getSelectedItem() {
        getItems();
        // Defaults to 0, the first item, when nothing is stored; a stored value outside 0..5 makes
        // ArrayList.get throw IndexOutOfBoundsException.
        Object obj = items.get(UtilsMMkv.getInt("mirror_shop_selected", 0));
        return (ShopItem) obj;
    }

}
