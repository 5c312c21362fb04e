/*
 * A menu cell with an icon and a label, inflated from a layout into this frame. It also carries an
 * integer type that callers set and read back.
 */
package com.bramerel.app.main.image;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.R;

public class MenuItemView extends FrameLayout {

    public ImageView iconView;

    public TextView nameView;

    /**
     * Only stored and returned here, for callers to tell items apart.
     */
    public int type;

    public MenuItemView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates straight into this view, so the findViewById lookups below find the icon and
        // label.
        inflate(context, R.layout.view_image_menu_item, this);
        iconView = findViewById(R.id.iv_menu_icon);
        nameView = findViewById(R.id.tv_menu_name);
    }

    public int getType() {
        return type;
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setType(int type) {
        this.type = type;
    }
}
