/*
 * Frame layout that inflates a fixed toolbar layout. It fills the back icon, right icon, left and
 * centre titles, right text and their colours from XML attributes, applying each one only when it
 * is set. Clicks on the two image views go through static helpers to the OnToolbarClickListener
 * stored in listener. Without a listener, the left icon falls back to the host Activity's back
 * handling and the right icon does nothing. The title setters change text later by looking the
 * views up again.
 */
package com.bramerel.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.R;

/**
 * 自定义toolbar
 * <p>
 * 通过xml可配置左侧返回图标、左侧标题、中间文字、右侧文字、右侧图标、标题文字颜色
 */
public final class CustomToolbar extends FrameLayout {
    public OnToolbarClickListener listener;
    
    public CustomToolbar(Context context) {
        // Passes null attrs, so obtainStyledAttributes returns only defaults and every optional
        // branch below is skipped.
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root adds the layout's views as children here, which is what the
        // findViewById calls below search.
        inflate(context, R.layout.include_toolbar, this);
        ImageView iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener((View v) -> {
            onLeftClick(this, v);
        });

        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener((View v) -> {
            onRightClick(this, v);
        });
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        // 获取左侧图标
        Drawable leftDrawable = attributes.getDrawable(R.styleable.CustomToolbar_left_icon);
        if (leftDrawable != null) {
            iv_back.setImageDrawable(leftDrawable);
        }
        // 获取右侧图标
        Drawable rightDrawable = attributes.getDrawable(R.styleable.CustomToolbar_right_icon);
        if (rightDrawable != null) {
            iv_right.setImageDrawable(rightDrawable);
        }
        // 获取左侧标题
        String leftTitle = attributes.getString(R.styleable.CustomToolbar_left_title);
        // isEmpty covers both unset (null) and empty text, so an unset title leaves the layout's
        // own text in place.
        if (!TextUtils.isEmpty(leftTitle)) {
            TextView tv_left_title = (TextView) findViewById(R.id.tv_left_title);
            tv_left_title.setText(leftTitle);
        }
        // 获取中间标题
        String centerTitle = attributes.getString(R.styleable.CustomToolbar_center_title);
        if (!TextUtils.isEmpty(centerTitle)) {
            TextView tv_center_title = (TextView) findViewById(R.id.tv_center_title);
            tv_center_title.setText(centerTitle);
        }
        // 获取右侧文字
        String rightText = attributes.getString(R.styleable.CustomToolbar_right_text);
        if (!TextUtils.isEmpty(rightText)) {
            TextView tv_right = (TextView) findViewById(R.id.tv_right);
            tv_right.setText(rightText);
        }
        // 获取标题文字颜色
        int titleColor = attributes.getColor(R.styleable.CustomToolbar_title_color, 0);
        // 0 stands for unset, so a fully transparent colour given in XML is ignored too. The
        // colour only reaches titles that were also set in XML.
        if (titleColor != 0) {
            if (!TextUtils.isEmpty(leftTitle)) {
                TextView tv_left_title = (TextView) findViewById(R.id.tv_left_title);
                tv_left_title.setTextColor(titleColor);
            }
            if (!TextUtils.isEmpty(centerTitle)) {
                TextView tv_center_title = (TextView) findViewById(R.id.tv_center_title);
                tv_center_title.setTextColor(titleColor);
            }
        }
        // 获取右侧文字颜色
        int rightColor = attributes.getColor(R.styleable.CustomToolbar_right_text_color, 0);
        if (rightColor != 0) {
            TextView tv_right = (TextView) findViewById(R.id.tv_right);
            tv_right.setTextColor(rightColor);
        }
        // Recycled after the last read, and the TypedArray must not be used after this.
        attributes.recycle();
    }


    
    /**
     * 左侧返回键点击
     * @param toolbar
     * @param v
     */
    public static final void onLeftClick(CustomToolbar toolbar, View v) {
        // A listener, when present, takes over the left click entirely: goBack is not called, so
        // the listener must handle back itself.
        if (toolbar.listener != null) {
            if (toolbar.listener != null) {
                toolbar.listener.onLeftClick();
            }
        } else {
            toolbar.goBack();
        }
    }

    /**
     * 右侧图标按钮点击
     * @param toolbar
     * @param v
     */
    public static final void onRightClick(CustomToolbar toolbar, View v) {
        // Without a listener the right icon click is ignored.
        if (toolbar.listener == null) {
            return;
        }
        OnToolbarClickListener onToolbarClickListener = toolbar.listener;
        onToolbarClickListener.onRightClick();
    }
    
    /**
     * 默认返回键事件
     */
    public final void goBack() {
        Context context = getContext();
        // Back is only triggered when the view's context is an Activity. A wrapping context such
        // as a ContextThemeWrapper is not one, so nothing happens.
        if (context instanceof Activity) {
            ((Activity)context).onBackPressed();
        }
    }

    /**
     * 设置左侧文字标题
     * @param title
     */
    public final void setLeftTitle(String title) {
        TextView tv_left_title = (TextView) findViewById(R.id.tv_left_title);
        
        // The null check covers a layout without this id, and a null title shows empty text.
        if (tv_left_title != null) {
            tv_left_title.setText((CharSequence)title);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public final void setTitle(String title) {
        TextView tv_center_title = (TextView) findViewById(R.id.tv_center_title);
        
        if (tv_center_title != null) {
            tv_center_title.setText((CharSequence)title);
        }
    }

    /**
     * 设置点击事件回调
     * @param listener
     */
    public final void setOnClickListener(OnToolbarClickListener listener) {
        // This overload takes a different parameter type from View.setOnClickListener. It only
        // stores the toolbar listener and does not make the toolbar itself clickable.
        this.listener = listener;
    }

    /**
     * toolbar回调接口
     */
    public interface OnToolbarClickListener {
        /**
         * 左侧返回键按钮点击事件
         */
        void onLeftClick();
        /**
         * 右侧图标按钮点击事件
         */
        void onRightClick();
    }
}
