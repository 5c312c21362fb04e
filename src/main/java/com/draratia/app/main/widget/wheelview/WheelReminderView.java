/*
 * Hosts hour, minute and title wheels inflated from one layout. It reports the picked time as a
 * zero-padded "HH:mm" string, along with the title and its wheel position. Every constructor runs
 * initView, because the getters rely on the bound wheels.
 */
package com.draratia.app.main.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratia.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择控件
 */
public class WheelReminderView extends FrameLayout {

    @BindView(R.id.wheel_view_hour)
    public WheelView mWheelHour;
    @BindView(R.id.wheel_view_minute)
    public WheelView mWheelMinute;
    @BindView(R.id.wheel_view_title)
    public WheelView mWheelTitle;
    public int hour, minute;
    public String title;

    public WheelReminderView(Context context) {
        super(context);
        initView(context);
    }

    public WheelReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // The layout must be inflated into this view before binding, because the wheel ids are
        // looked up among the children it adds.
        inflate(context, R.layout.view_wheel_reminder, this);
        ButterKnife.bind(this);

        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
    }

    public String getSelectTime() {
        // The "00" pattern pads each part to at least two digits, so hour 7 and minute 5 give
        // "07:05".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(hour) + ":" + decimalFormat.format(minute);
    }

    public String getSelectTitle() {
        return title;
    }

    /**
     * Reads the position directly from the title wheel, not from the title field.
     */
    public int getSelectedTitlePosition() {
        return mWheelTitle.getSelectedPosition();
    }
}
