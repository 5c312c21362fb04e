/*
 * Builds one tab of a tab bar: a frame that inflates view_tab into itself and keeps its icon,
 * label and content row, plus a name and two icon/colour pairs for the normal and selected looks.
 * Every constructor ends in the three-argument one, so the child views are looked up before any
 * setter touches them. The icon and colour setters only store values, and setState(boolean) is
 * what applies one pair to the icon and label.
 */
package com.alvaza.cmmagnify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.lib.utils.UtilsSize;

import com.alvaza.cmmagnify.R;

public class MainTabView extends FrameLayout {

    public ImageView iconView;
    public TextView nameView;
    public LinearLayout contentLayout;

    public String name;
    public int normalIconRes;
    public int selectedIconRes;
    public int normalColor;
    public int selectColor;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, int normalIconRes, int selectedIconRes,
                       String name, int normalColor, int selectColor) {
        // Chaining to the one-argument constructor inflates the layout first, which setName relies
        // on because it writes to nameView.
        this(context);
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        setName(name);
        this.normalColor = normalColor;
        this.selectColor = selectColor;
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 内容布局贴父布局底部，并设置下边距
     */
    public void adjustContentLayout() {
        // The cast requires contentLayout's parent in view_tab to be a RelativeLayout; any other
        // parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = UtilsSize.dpToPx(getContext(), 5);
        // Setting the params back is what makes the view lay itself out again with the added rule
        // and the 5 dp margin.
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * 初始化布局
     */
    public final void initViews() {
        // Attaching the inflated children to this frame makes the findViewById lookups below
        // search inside this tab only.
        inflate(getContext(), R.layout.view_tab, this);

        iconView = findViewById(R.id.iv_tab);
        nameView = findViewById(R.id.tv_tab);
        contentLayout = findViewById(R.id.lin_content);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    /**
     * 图标名显示隐藏
     */
    public void setNameVisibility(int visibility) {
        nameView.setVisibility(visibility);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalIconRes(int normalIconRes) {
        this.normalIconRes = normalIconRes;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setSelectedIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
    }

    /**
     * 设置样式
     */
    public void setState(boolean selected) {
        if (selected) {
            iconView.setImageResource(selectedIconRes);
            nameView.setTextColor(selectColor);
        } else {
            iconView.setImageResource(normalIconRes);
            nameView.setTextColor(normalColor);
        }
    }

}
