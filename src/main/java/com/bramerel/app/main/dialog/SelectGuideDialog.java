/*
 * Guide dialog for choosing a photo, built entirely in the constructor. It sets the layout and a
 * full-screen window, colours chosen substrings of two guide strings in one accent colour, and
 * closes when the know button is tapped.
 */
package com.bramerel.app.main.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cm.lib.view.CMDialog;

import com.bramerel.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.util5.ScreenUtils2;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 首页选择照片引导
 */
public final class SelectGuideDialog extends CMDialog {

    public static final void onKnowClick(SelectGuideDialog selectGuideDialog, View view) {
        Intrinsics.checkNotNullParameter(selectGuideDialog, "this$0");
        selectGuideDialog.dismiss();
    }


    public SelectGuideDialog(AppCompatActivity context) {
        super(context);
        setContentView(R.layout.dialog_select_guide);
        // The back key closes the dialog but a touch outside does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            ScreenUtils2.setFullScreen(window, false);
        }
        // One accent colour is shared by all three highlighted substrings.
        int textColor = Color.parseColor("#EE34F7");

        // The first text gets two highlights, one for the select_guide_text_1_change substring and
        // one for the select_guide_text_1_take substring. Each span starts at the position
        // TextUtils.indexOf returns for its substring and ends that many characters further
        // on: a start of 4 and a length of 3 colours characters 4 to 6.
        SpannableString spannableString = new SpannableString(context == null ? null : context.getString(R.string.select_guide_text_1));
        Integer themeText = spannableString == null ? null :
            TextUtils.indexOf(spannableString, context == null ? null :
                context.getString(R.string.select_guide_text_1_change));
        // SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the span's start but not
        // to text inserted at its end.
        spannableString.setSpan(
            new ForegroundColorSpan(textColor),
            (int) themeText, themeText + context.getString(R.string.select_guide_text_1_change).length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        String takeText = context.getString(R.string.select_guide_text_1_take);
        Intrinsics.checkNotNullExpressionValue(takeText, "context.getString(R.stri\u2026select_guide_text_1_take)");
        int takeStart = TextUtils.indexOf(spannableString, takeText);
        spannableString.setSpan(
            new ForegroundColorSpan(textColor),
            takeStart, takeStart + takeText.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        ((TextView) findViewById(R.id.tv_guide_text_1)).setText(spannableString);

        String change = context.getString(R.string.select_guide_text_2);
        Intrinsics.checkNotNullExpressionValue(change, "context.getString(R.string.select_guide_text_2)");
        String changeStr = context.getString(R.string.select_guide_text_2_change);
        Intrinsics.checkNotNullExpressionValue(changeStr, "context.getString(R.stri\u2026lect_guide_text_2_change)");
        // The second text has one highlight, the select_guide_text_2_change substring, located and
        // sized the same way as the spans above.
        SpannableString spannableString2 = new SpannableString(change);
        //关键语句，改变部分字体颜色
        int changeStart = TextUtils.indexOf(spannableString2, changeStr);
        spannableString2.setSpan(
            new ForegroundColorSpan(textColor),
            changeStart,
            changeStart + changeStr.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        ((TextView) findViewById(R.id.tv_guide_text_2)).setText(spannableString2);
        ((TextView) findViewById(R.id.tv_know)).setOnClickListener(view -> SelectGuideDialog.onKnowClick(this, view));
    }
}
