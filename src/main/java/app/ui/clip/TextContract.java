/*
 * Opens TextActivity prefilled from a TextInfo and turns its reply back into a new TextInfo. Both
 * directions share the keys text_content, text_color and text_is_tint. text_color_enable is only
 * sent, and bitmap_text is only read back.
 */
package app.ui.clip;

import android.content.Context;
import android.content.Intent;

import com.bramerel.app.main.make.TextActivity;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class TextContract extends ActivityResultContract<TextInfo, TextInfo> {
    @Override
    public Intent createIntent(Context context, TextInfo textInfo) {
        Intrinsics.checkNotNullParameter(context,"context");
        Intent intent = new Intent(context, TextActivity.class);
        // A null textInfo starts the activity with no extras.
        if (textInfo != null) {
            intent.putExtra("text_content", textInfo.getText());
            intent.putExtra("text_color", textInfo.getColor());
            intent.putExtra("text_is_tint", textInfo.isTint());
            intent.putExtra("text_color_enable", textInfo.isColorEnable());
        }
        return intent;
    }

    @Override
    public TextInfo parseResult(int i, Intent intent) {
        // -1 is Activity.RESULT_OK; any other code, or a missing intent, gives null.
        if (i == -1 && intent != null) {
            // Absent extras fall back to -1 for the color, null for the text and false for tint.
            // The returned object always has colorEnable true from its constructor, whatever was
            // sent out.
            int intExtra = intent.getIntExtra("text_color", -1);
            String stringExtra = intent.getStringExtra("text_content");
            boolean booleanExtra = intent.getBooleanExtra("text_is_tint", false);
            TextInfo textInfo = new TextInfo(stringExtra, intExtra, booleanExtra);
            textInfo.setBitmapText(intent.getStringExtra("bitmap_text"));
            return textInfo;
        }
        return null;
    }
}
