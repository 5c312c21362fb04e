package com.alvaza.cmanimlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaza.cmanimlib.R;

import core.anim.lib.main.bean.BoostItem;

/**
 * The network boost panel under the animation: a title, the network's name and one line per
 * boost item, each shown as running until completeItem marks it done.
 */
public class NetworkBoostLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView wifiNameView;
    private final LinearLayout itemsView;

    public NetworkBoostLayout(Context context) {
        this(context, null);
    }

    public NetworkBoostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lib_layout_network_boost, this, true);
        titleView = findViewById(R.id.tv_boost_title);
        wifiNameView = findViewById(R.id.tv_wifi_name);
        itemsView = findViewById(R.id.ll_boost_items);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setWifiName(String name) {
        wifiNameView.setText(name);
    }

    public void addItem(BoostItem item) {
        View line = LayoutInflater.from(getContext()).inflate(R.layout.lib_item_network_boost, itemsView, false);
        ((ImageView) line.findViewById(R.id.iv_boost_icon)).setImageResource(item.getIconRes());
        ((TextView) line.findViewById(R.id.tv_boost_item_title)).setText(item.getTitle());
        ((TextView) line.findViewById(R.id.tv_boost_item_desc)).setText(item.getDescription());
        itemsView.addView(line);
    }

    /** Marks the item at the index done; an index without an item is ignored. */
    public void completeItem(int index) {
        View line = itemsView.getChildAt(index);
        if (line != null) {
            ((TextView) line.findViewById(R.id.tv_boost_item_state)).setText(R.string.boost_item_done);
        }
    }
}
