/*
 * Attaches a click, color, image or absolute-size span to a SpannableString. Each method covers
 * only the first occurrence of the given text, found with indexOf, and does nothing if the text is
 * absent. Example: in "Read the Terms" the text "Terms" starts at 9, so the span covers 9 to 14.
 */
package cm.lib.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

public class UtilsSpan {

    public static void setClickSpan(final SpannableString sp, final int color, final String text, final ICallBack callBack) {
        int start = sp.toString().indexOf(text);
        if (start == -1) return;
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A null callback makes the span clickable but lets a click do nothing.
                if (callBack != null) {
                    callBack.callback();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                // The link is drawn in the given color with its underline removed.
                ds.setUnderlineText(false);
            }
        }, start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setColorSpan(final SpannableString sp, final String text, final int color) {
        int start = sp.toString().indexOf(text);
        if (start == -1) return;
        sp.setSpan(new ForegroundColorSpan(color), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setImageSpan(final SpannableString sp, final Context context, final String text, final int drawableId) {
        int start = sp.toString().indexOf(text);
        if (start == -1) return;
        sp.setSpan(new ImageSpan(context, drawableId), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setSizeSpan(final SpannableString sp, final String text, final int size) {
        int start = sp.toString().indexOf(text);
        if (start == -1) return;
        // The second argument true makes the size count in dip, not raw pixels.
        sp.setSpan(new AbsoluteSizeSpan(size, true), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface ICallBack {
        void callback();
    }
}
