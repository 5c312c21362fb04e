/*
 * Two-wheel hour and minute picker inflated from its own layout; both constructors share initView,
 * and getSelectTime formats the stored hour and minute fields.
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
public class WheelTimeView extends FrameLayout {

    @BindView(R.id.wheel_view_hour)
    public WheelView mWheelHour;
    @BindView(R.id.wheel_view_minute)
    public WheelView mWheelMinute;
    public int hour, minute;

    public WheelTimeView(Context context) {
        super(context);
        initView(context);
    }

    public WheelTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.view_wheel_time, this);
        // Binding must follow the inflate, because the wheel ids exist only among the children
        // just added.
        ButterKnife.bind(this);

        List<String> list = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
    }

    public String getSelectTime() {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        // Each part is padded to two digits, so 9 and 30 give "09:30", while a value above 99
        // keeps all its digits.
        return decimalFormat.format(hour) + ":" + decimalFormat.format(minute);
    }
}
