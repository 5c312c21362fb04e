/*
 * Starts ModifyClipActivity with the three fields of a SourceClip as extras and reads the reply as
 * a PortraitInfo. The answer comes back under "path_clip_result", a key distinct from the two path
 * keys sent out.
 */
package app.ui.clip;

import android.content.Context;
import android.content.Intent;

import com.bramerel.app.bean.PortraitInfo;
import com.bramerel.app.main.make.ModifyClipActivity;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class ModifyClipContract extends ActivityResultContract<SourceClip, PortraitInfo> {
    @Override
    public Intent createIntent(Context context, SourceClip source) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, ModifyClipActivity.class);
        // With a null source the intent carries no extras at all, so the activity receives none of
        // the three values.
        if (source!=null) {
            intent.putExtra("path_origin_photo", source.getPathOrigin());
            intent.putExtra("path_clip_portrait", source.getPathClipPortrait());
            intent.putExtra("show_preview", source.getShowPreview());
        }
        return intent;
    }

    @Override
    public PortraitInfo parseResult(int resultCode, Intent intent) {
        // A null intent yields null; the result code is not checked before reading the extra.
        return (PortraitInfo) (intent == null ? null : intent.getSerializableExtra("path_clip_result"));
    }
}
