/*
 * Builds a list-row view from an inflated CommonItemBinding layout placed inside this
 * LinearLayout, then fills in its icon and name. Every constructor calls initView first, so
 * binding exists before any setter runs. Only the two-argument constructor reads the icon and
 * title XML attributes.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bramerel.app.R;

import app.ui.binding3.CommonItemBinding;

public class CommonItemView extends LinearLayout {

    public Context context;
    public CommonItemBinding binding;

    public CommonItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public final void initView() {
        // attachToRoot is true, so the inflated views become this row's children and binding
        // points at them.
        binding = CommonItemBinding.inflate(LayoutInflater.from(this.context), this, true);
        setBackgroundResource(R.drawable.selector_white_bg);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        if (attrs != null) {
            // The value is taken as a resource id, with 0 when the attribute is absent or not a
            // reference, so a literal value is skipped.
            int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "icon", 0);
            if (res != 0) {
                setIcon(res);
            }
            res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "title", 0);
            if (res != 0) {
                setName(getResources().getText(res).toString());
            }
        }

    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setIcon(int res) {
        binding.iconView.setImageResource(res);
    }

    public void setName(String name) {
        binding.nameView.setText(name);
    }

    public void setTextColor(int color) {
        // color is a color resource id, not an ARGB value, so it is resolved through the resources
        // first.
        binding.nameView.setTextColor(getResources().getColor(color));
    }
}
