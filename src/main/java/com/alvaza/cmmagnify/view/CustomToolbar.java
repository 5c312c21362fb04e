/*
 * Toolbar view that inflates its own layout (back icon, right icon, and left, center and right
 * texts) and configures it from XML attributes at construction. A click on the back icon goes to
 * the listener when one is set, and otherwise to the hosting activity's back press. A click on the
 * right icon reaches only the listener. setTitle and setLeftTitle change texts later and do
 * nothing when the binding or the view is absent.
 */
package com.alvaza.cmmagnify.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.cmmagnify.R;

import app.databinding.ToolbarBinding;

public final class CustomToolbar extends FrameLayout {
    /**
     * Assigned in the constructor; every access is null-checked, so a null binding turns the
     * setters into no-ops.
     */
    public ToolbarBinding binding;
    /**
     * Optional; when null, the back icon falls back to goBack and the right icon does nothing.
     */
    public ToolbarListener listener;

    public interface ToolbarListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * A set listener fully replaces the default back behaviour; goBack runs only when no listener
     * is set.
     */
    public static final void handleLeftClick(CustomToolbar customToolbar, View view) {
        if (customToolbar.listener != null) {
            ToolbarListener toolbarListener = customToolbar.listener;
            if (toolbarListener != null) {
                toolbarListener.onLeftClick();
                return;
            }
            return;
        }
        customToolbar.goBack();
    }

    public static final void handleRightClick(CustomToolbar customToolbar, View view) {
        ToolbarListener toolbarListener = customToolbar.listener;
        if (toolbarListener != null) {
            toolbarListener.onRightClick();
        }
    }

    /**
     * Does nothing when the view sits in a context that is not an Activity, such as the
     * application context.
     */
    public final void goBack() {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    public CustomToolbar(Context context) {
        // Delegates to the attribute constructor with no XML attributes.
        this(context, null);
    }

    public final ToolbarBinding getMBinding() {
        return this.binding;
    }

    public final void setLeftTitle(String title) {
        TextView textView;
        ToolbarBinding toolbarBinding = this.binding;
        if (toolbarBinding == null || (textView = toolbarBinding.tvLeftTitle) == null) {
            return;
        }
        textView.setText(title);
    }

    public final void setMBinding(ToolbarBinding toolbarBinding) {
        this.binding = toolbarBinding;
    }

    /**
     * Overloads View.setOnClickListener with a ToolbarListener. It registers no click on the
     * toolbar itself and only sets the target used by the two icon handlers.
     */
    public final void setOnClickListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public final void setTitle(String title) {
        TextView textView;
        ToolbarBinding toolbarBinding = this.binding;
        if (toolbarBinding == null || (textView = toolbarBinding.tvCenterTitle) == null) {
            return;
        }
        textView.setText(title);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean isEmpty;
        boolean isEmpty2;
        ImageView backView;
        ImageView rightView;
        TextView leftTitleView;
        // Inflates the layout into this FrameLayout, so the child views exist before handlers and
        // attributes are applied.
        ToolbarBinding inflate = ToolbarBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflate;
        ImageView backButton = inflate != null ? inflate.ivBack : null;
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CustomToolbar.handleLeftClick(CustomToolbar.this, view);
                }
            });
        }
        ToolbarBinding toolbarBinding = this.binding;
        ImageView rightButton = toolbarBinding != null ? toolbarBinding.ivRight : null;
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CustomToolbar.handleRightClick(CustomToolbar.this, view);
                }
            });
        }
        // Styleable indices as used below: 1 sets the back icon, 3 the right icon, 2 the left
        // title, 0 the center title, 4 the right text, 6 the title color and 5 the right text
        // color.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        Drawable drawable = obtainStyledAttributes.getDrawable(1);
        if (drawable != null && this.binding != null && (backView = this.binding.ivBack) != null) {
            backView.setImageDrawable(drawable);
        }
        Drawable drawable2 = obtainStyledAttributes.getDrawable(3);
        if (drawable2 != null && this.binding != null && (rightView = this.binding.ivRight) != null) {
            rightView.setImageDrawable(drawable2);
        }
        String string = obtainStyledAttributes.getString(2);
        isEmpty = TextUtils.isEmpty(string);
        if (!isEmpty && this.binding != null && (leftTitleView = this.binding.tvLeftTitle) != null) {
            leftTitleView.setText(string);
        }
        String string2 = obtainStyledAttributes.getString(0);
        isEmpty2 = TextUtils.isEmpty(string2);
        TextView rightTextView = null;
        if (!isEmpty2) {
            ToolbarBinding toolbarBinding3 = this.binding;
            TextView textView = toolbarBinding3 != null ? toolbarBinding3.tvCenterTitle : null;
            if (textView != null) {
                textView.setText(string2);
            }
        }
        String string3 = obtainStyledAttributes.getString(4);
        if (!TextUtils.isEmpty(string3)) {
            ToolbarBinding toolbarBinding4 = this.binding;
            if (toolbarBinding4 != null) {
                rightTextView = toolbarBinding4.tvRight;
            }
            if (rightTextView != null) {
                rightTextView.setText(string3);
            }
        }
        // A color of 0 counts as unset, so fully transparent black from XML is ignored. The color
        // reaches the left or center title only if that title was itself given in XML.
        int color3 = obtainStyledAttributes.getColor(6, 0);
        if (color3 != 0) {
            if (!TextUtils.isEmpty(string)) {
                ToolbarBinding toolbarBinding5 = this.binding;
                TextView textView2 = toolbarBinding5 != null ? toolbarBinding5.tvLeftTitle : null;
                if (textView2 != null) {
                    textView2.setTextColor(color3);
                }
            }
            if (!TextUtils.isEmpty(string2)) {
                ToolbarBinding toolbarBinding6 = this.binding;
                TextView textView3 = toolbarBinding6 != null ? toolbarBinding6.tvCenterTitle : null;
                if (textView3 != null) {
                    textView3.setTextColor(color3);
                }
            }
        }
        // Applied whether or not a right text was set in XML.
        int color4 = obtainStyledAttributes.getColor(5, 0);
        if (color4 != 0) {
            ToolbarBinding toolbarBinding7 = this.binding;
            TextView textView4 = toolbarBinding7 != null ? toolbarBinding7.tvRight : null;
            if (textView4 != null) {
                textView4.setTextColor(color4);
            }
        }
        // Returns the TypedArray to the pool; no attribute reads may follow this call.
        obtainStyledAttributes.recycle();
    }
}
