/*
 * Launches one of the album screens to pick a single photo and turns the returned intent into a
 * Photo. The Integer input chooses the activity, and every launch carries Entry.SINGLE_SELECT
 * under the entry key from PhotoConst. The picked photo is read back as a parcelable extra under
 * the result-photo key.
 */
package app.album.adapter;

import android.content.Context;
import android.content.Intent;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.album.Entry;
import com.bramerel.app.main.album.FolderNewestActivity;
import com.bramerel.app.main.album.FolderPhotosActivity;
import com.bramerel.app.main.album.PhotoConst;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoPickContract extends ActivityResultContract<Integer, Photo> {
    // 1 opens the newest folder, 2 the folder photos, anything else the album; null leaves no target class.
    @Override
    public Intent createIntent(Context context, Integer num) {
        Intrinsics.checkNotNullParameter(context, "context");
        Class<?> cls = null;
        if (num != null) {
            int intValue = num.intValue();
            if (intValue == 0) {
                cls = AlbumActivity.class;
            } else if (intValue == 1) {
                cls = FolderNewestActivity.class;
            } else if (intValue != 2) {
                cls = AlbumActivity.class;
            } else {
                cls = FolderPhotosActivity.class;
            }
        }
        // Every screen receives the same entry mode, so the input decides only which screen opens.
        Intent intent = new Intent(context, cls);
        intent.putExtra(PhotoConst.Companion.getKEY_ENTRY(), Entry.SINGLE_SELECT);
        return intent;
    }

    @Override
    public Photo parseResult(int i2, Intent intent) {
        // The result code is not checked; a null intent and an intent without the extra both yield
        // null.
        return intent == null ? null : (Photo) intent.getParcelableExtra(PhotoConst.Companion.getKEY_RESULT_PHOTO());
    }
}
