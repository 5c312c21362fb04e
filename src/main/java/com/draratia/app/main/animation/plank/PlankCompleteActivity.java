/*
 * Shows the plank duration passed in the "time" extra as minutes and seconds, with the numbers
 * bold and the units smaller; launch is the entry point that puts that extra.
 */
package com.draratia.app.main.animation.plank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draratia.app.R;
import com.model.base.view.MyToolbar;
import app.ui.base.BaseBindActivity;
import com.draratia.app.util.DateUtils;

public class PlankCompleteActivity extends BaseBindActivity {

    public static void launch(Context context, long durationMills) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PlankCompleteActivity.class);
        // Read back in init under the same key.
        intent.putExtra("time", durationMills);
        context.startActivity(intent);
    }

    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tool_bar)
    public MyToolbar toolBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plank_complate;
    }

    /**
     * Offsets come from prefix lengths, so numbers with any digit count fit. Example: 2 and 5 give
     * "2 分 5 秒 ", with bold at 0–1 and 4–5 and 85% size at 1–4 and 5–9.
     */
    public final SpannableString buildTimeText(long minute, long second) {
        String s = minute + " 分 " + second + " 秒 ";
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(minute).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), (minute + " 分 ").length(), (minute + " 分 " + second).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.85f), String.valueOf(minute).length(), (minute + " 分 ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.85f), (minute + " 分 " + second).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void init() {
        // A missing extra reads as 0.
        long time = getIntent().getLongExtra("time", 0);
        long minute = DateUtils.getMinutes(time);
        long second = DateUtils.getSeconds(time);
        tvTime.setText(buildTimeText(minute, second));
    }

}
