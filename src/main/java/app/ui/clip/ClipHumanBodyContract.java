/*
 * Wraps a launch of ClipHumanBodyActivity as an activity-result contract. The input path goes out
 * under the "path_photo" extra, and the reply's "path_photo" extra is read back as a PortraitInfo.
 * The same key carries a String going out and a serializable PortraitInfo coming back.
 */
package app.ui.clip;

import android.content.Context;
import android.content.Intent;

import com.bramerel.app.bean.PortraitInfo;
import com.bramerel.app.main.make.ClipHumanBodyActivity;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class ClipHumanBodyContract extends ActivityResultContract<String, PortraitInfo> {

    @Override
    public Intent createIntent(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent putExtra = new Intent(context, ClipHumanBodyActivity.class)
                .putExtra("path_photo", input);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, ClipHuma\u2026tExtra(PATH_PHOTO, input)");
        return putExtra;
    }

    @Override
    public PortraitInfo parseResult(int resultCode, Intent intent) {
        // The result code is not consulted, so any reply intent is parsed; only a null intent
        // gives null.
        return (PortraitInfo) (intent == null ? null : intent.getSerializableExtra("path_photo"));
    }
}
