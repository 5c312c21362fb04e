/*
 * A row of an icon and a name, inflated from a generated binding and given a white selector
 * background. In XML it reads optional icon and title resource ids from the app namespace.
 */
package com.bramerel.app.main.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bramerel.app.R;

import app.ui.binding3.CommonItemBinding;

public class CommonItemView extends LinearLayout {

    public CommonItemBinding binding;

    public CommonItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only this constructor reads the attributes. A missing attribute yields 0 and is skipped, and
     * the title id is resolved to text before display.
     */
    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        if (attrs != null) {
            int icon = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
                    "icon", 0);
            if (icon != 0) {
                setIcon(icon);
            }
            int title = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
                    "title", 0);
            if (title != 0) {
                setName(getResources().getText(title).toString());
            }
        }
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Attaches the inflated layout to this view, so binding must exist before any setter runs.
        binding = CommonItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setBackgroundResource(R.drawable.selector_white_bg);
    }

    public void setIcon(int icon) {
        binding.iconView.setImageResource(icon);
    }

    public void setName(String name) {
        binding.nameView.setText(name);
    }

    public void setTextColor(int color) {
        // Expects a colour resource id, not a packed colour value.
        binding.nameView.setTextColor(getResources().getColor(color));
    }
}
