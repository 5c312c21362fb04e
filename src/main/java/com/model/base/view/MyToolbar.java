/*
 * A toolbar view that inflates layout_toolbar into itself and gives access to its left icon,
 * title, right text and right icon. The attribute constructor reads the MyToolbar styleable to set
 * the icons, title, title colour and right text, and can add the status bar height to the top
 * padding. Tapping the left icon calls onBackPressed on the hosting Activity unless
 * setOnClickCloseListener installs another listener. The setters that work on views use the fields
 * filled in by the constructor.
 */
package com.model.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cm.logic.utils.ScreenUtils;

import com.model.base.R;

public class MyToolbar extends FrameLayout {
    public ImageView ivClose;
    public ImageView ivRight;
    public TextView tvRight;
    public TextView tvTitle;

    public MyToolbar(Context context) {
        // Passes null attributes, so the left icon falls back to icon_back and the title colour
        // falls back to white.
        this(context, null);
    }

    /**
     * Does nothing when getContext is not itself an Activity, for example a ContextThemeWrapper
     * around one. Any exception thrown by onBackPressed is swallowed.
     */
    public void onBackClicked() {
        try {
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        } catch (Exception ignored) {
        }
    }

    public ImageView getIvRight() {
        return this.ivRight;
    }

    /**
     * Returns an empty string rather than null when no tv_title view was found.
     */
    public String getTitle() {
        TextView textView = this.tvTitle;
        return textView == null ? "" : textView.getText().toString();
    }

    public void setLeftIcon(Drawable drawable) {
        this.ivClose.setImageDrawable(drawable);
    }

    /**
     * A null listener is ignored, so the default back listener set in the constructor cannot be
     * removed this way.
     */
    public void setOnClickCloseListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.ivClose.setOnClickListener(onClickListener);
        }
    }

    /**
     * A null listener is ignored and any earlier listener stays in place.
     */
    public void setOnRightClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.tvRight.setOnClickListener(onClickListener);
        }
    }

    public void setOnRightIvClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.ivRight.setOnClickListener(onClickListener);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setOnRightIvVisibility(int visibility) {
        this.ivRight.setVisibility(visibility);
    }

    public void setRightIcon(Drawable drawable) {
        this.ivRight.setImageDrawable(drawable);
    }

    public void setRightText(String text) {
        this.tvRight.setText(text);
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * Expects a colour resource id, which is resolved through getResources. The
     * mytoolbar_title_color attribute, by contrast, is parsed as a colour string.
     */
    public void setTitleColor(int colorResId) {
        this.tvTitle.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * TextView.setTextSize(float) treats the value as sp.
     */
    public void setTitleSize(float size) {
        this.tvTitle.setTextSize(size);
    }

    public MyToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates with this view as the parent, so the findViewById calls below find the children
        // of the inflated layout.
        View.inflate(context, R.layout.layout_toolbar, this);
        this.ivClose = (ImageView) findViewById(R.id.iv_close);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvRight = (TextView) findViewById(R.id.tv_right);
        this.ivRight = (ImageView) findViewById(R.id.iv_right);
        // The default back behaviour; setOnClickCloseListener can replace it with another
        // listener.
        this.ivClose.setOnClickListener(view -> MyToolbar.this.onBackClicked());
        // An absent attribute leaves the layout's own value in place, except for the left icon and
        // the title colour, which get defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyToolbar);
        Drawable leftIcon = typedArray.getDrawable(R.styleable.MyToolbar_mytoolbar_left_icon);
        if (leftIcon != null) {
            this.ivClose.setImageDrawable(leftIcon);
        } else {
            this.ivClose.setImageResource(R.drawable.icon_back);
        }
        Drawable rightIcon = typedArray.getDrawable(R.styleable.MyToolbar_mytoolbar_right_icon);
        if (rightIcon != null) {
            this.ivRight.setImageDrawable(rightIcon);
        }
        String title = typedArray.getString(R.styleable.MyToolbar_mytoolbar_title);
        if (!TextUtils.isEmpty(title)) {
            this.tvTitle.setText(title);
        }
        String titleColor = typedArray.getString(R.styleable.MyToolbar_mytoolbar_title_color);
        if (!TextUtils.isEmpty(titleColor)) {
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for anything else, which makes inflation fail.
            this.tvTitle.setTextColor(Color.parseColor(titleColor));
        } else {
            // -1 is 0xFFFFFFFF, opaque white, the default title colour.
            this.tvTitle.setTextColor(-1);
        }
        String rightText = typedArray.getString(R.styleable.MyToolbar_mytoolbar_right_text);
        if (!TextUtils.isEmpty(rightText)) {
            this.tvRight.setText(rightText);
        }
        if (typedArray.getBoolean(R.styleable.MyToolbar_mytoolbar_add_status_bar_height, false)) {
            // Adds to the existing top padding: 8px padding with a 24px status bar gives a top
            // padding of 32px.
            setPadding(getPaddingLeft(), getPaddingTop() + ScreenUtils.getStatusBarHeight(context), getPaddingRight(), getPaddingBottom());
        }
        // Releases the TypedArray; nothing may read from it after this call.
        typedArray.recycle();
    }
}
