/*
 * Launches ClipHumanBodyActivity with the photo path under "path_photo" and "to_diy_clip" set to
 * false. It reads the reply's "path_photo" extra back as a PortraitInfo, the same way as
 * ClipHumanBodyContract.
 */
package app.ui.clip;

import android.content.Context;
import android.content.Intent;

import com.bramerel.app.bean.PortraitInfo;
import com.bramerel.app.main.make.ClipHumanBodyActivity;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class ClipHumanBodyDiyContract extends ActivityResultContract<String, PortraitInfo> {

    @Override
    public Intent createIntent(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The photo path is the same extra the plain clip contract sends; the only difference is
        // the explicit false "to_diy_clip" flag.
        Intent putExtra = new Intent(context, ClipHumanBodyActivity.class)
                .putExtra("path_photo", input)
                .putExtra("to_diy_clip", false);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, ClipHuma\u2026Extra(TO_DIY_CLIP, false)");
        return putExtra;
    }

    @Override
    public PortraitInfo parseResult(int resultCode, Intent intent) {
        // A null reply intent yields null whatever the result code; otherwise the cast assumes the
        // extra holds a PortraitInfo.
        return (PortraitInfo) (intent == null ? null : intent.getSerializableExtra("path_photo"));
    }
}
