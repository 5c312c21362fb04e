/*
 * Builds one row of a settings screen by inflating a fixed layout into this frame and configuring
 * it from XML attributes: an optional left icon, a title, an arrow, a divider and an on/off switch
 * image. Tapping the row flips the switch's selected state when the switch is shown, then notifies
 * the registered listener.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.R;

public class SettingItemView extends FrameLayout{
    public OnItemClickListener listener;
    public ImageView switchView;
    public SettingItemView(Context context) {
        this(context,null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
       View view=View.inflate(context, R.layout.view_setting_item,this);
       // When an attribute is absent, the arrow and divider are shown, the switch is hidden and no
       // icon is set.
       TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.SettingItemView);
       boolean showEnter=typedArray.getBoolean(R.styleable.SettingItemView_view_show_enter,true);
       boolean showLine=typedArray.getBoolean(R.styleable.SettingItemView_view_show_line,true);
       boolean showSwitch=typedArray.getBoolean(R.styleable.SettingItemView_view_show_switch,false);
       String title = typedArray.getString(R.styleable.SettingItemView_view_title);
       Drawable drawable=typedArray.getDrawable(R.styleable.SettingItemView_view_item_icon);
       View enterIv = view.findViewById(R.id.iv_enter);
       View lineIv = view.findViewById(R.id.iv_line);
       TextView titleTv = view.findViewById(R.id.tv_title);
       ImageView leftImg=view.findViewById(R.id.iv_icon);
       enterIv.setVisibility(showEnter?View.VISIBLE:View.GONE);
       lineIv.setVisibility(showLine?View.VISIBLE:View.GONE);
       titleTv.setText(title);
       // The icon is set as the view's background rather than its image, and the view is hidden
       // when no drawable is given.
       if(drawable!=null) {
           leftImg.setVisibility(VISIBLE);
           leftImg.setBackground(drawable);
       } else {
           leftImg.setVisibility(GONE);
       }
       switchView=(ImageView)view.findViewById(R.id.rb_switch);
       if(showSwitch) {
           switchView.setVisibility(VISIBLE);
       } else {
           switchView.setVisibility(GONE);
       }
       // The typed array is recycled only after every attribute has been read.
       typedArray.recycle();
       setClickable(true);
        // showSwitch is captured as read at inflation, so the toggle behaviour cannot change
        // later. The switch flips before the listener runs, so the listener can read the new state
        // from switchView.isSelected().
        findViewById(R.id.rl_item).setOnClickListener(v-> {
            if(showSwitch) {
                switchView.setSelected(!switchView.isSelected());
            }
            if(listener!=null) {
                listener.onItemClick();
            }
        });
    }
    /**
     * Only one listener is kept: a new call replaces it, and null turns notification off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick();
    }
}
