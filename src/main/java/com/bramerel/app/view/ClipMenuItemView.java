/*
 * A vertical menu item with an icon above a centered caption, built in code. Its chosen state is
 * the icon view's selected state, and choosing it recolors the caption to the theme background
 * color.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.app.R;

import app.util5.AppUtils;
import app.util5.ThemeIcons;

public final class ClipMenuItemView extends LinearLayout {

    public ImageView imageView;
    public TextView textView;

    public ClipMenuItemView(Context context) {
        this(context, (AttributeSet)null);
    }

    /**
     * Reads selection from imageView, so selection set directly on the icon is reported here too.
     */
    public final boolean isChoosed() {
        return this.imageView.isSelected();
    }

    public final void setChoosed(boolean choosed) {
        this.imageView.setSelected(choosed);
        // Unchosen captions use the fixed color literal, not a theme value.
        this.textView.setTextColor(choosed ? ThemeIcons.getBgColor() : -13421773);
    }

    public final void setImage(int rid) {
        this.imageView.setImageResource(rid);
    }

    public ClipMenuItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors lead here, so all view building and attribute reading happens in
     * this one.
     */
    public ClipMenuItemView(Context context, AttributeSet attributeSet, int defStlyeAttr) {
        super(context, attributeSet, defStlyeAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        this.imageView = new ImageView(context);
        int padding = AppUtils.dp2px(10);
        this.imageView.setPadding(padding, padding, padding, padding);
        // -2 is WRAP_CONTENT for both width and height.
        this.addView(this.imageView, new LayoutParams(-2, -2));
        this.textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        this.textView.setTextSize(12.0F);
        // Gravity value 1 centers the caption horizontally within the vertical layout.
        layoutParams.gravity = 1;
        this.addView(this.textView, layoutParams);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ClipMenuItemView);
        // Icon, icon background and text are each applied only when the attribute is set, so a
        // bare item keeps a padded empty icon and an empty caption.
        Drawable icon = typedArray.getDrawable(R.styleable.ClipMenuItemView_cm_icon);
        if (icon != null) {
            this.imageView.setImageDrawable(icon);
        }

        Drawable iconBg = typedArray.getDrawable(R.styleable.ClipMenuItemView_cm_icon_bg);
        if (iconBg != null) {
            this.imageView.setBackground(iconBg);
        }

        CharSequence text = typedArray.getText(R.styleable.ClipMenuItemView_cm_text);
        if (text != null) {
            this.textView.setText(text);
        }

        // Recycling must stay after the last read from the typed array.
        typedArray.recycle();
    }
}
