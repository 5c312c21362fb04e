/*
 * Asks the album screen for one photo in single-select mode and returns the picked Photo, or null
 * when no result intent arrives.
 */
package com.bramerel.app.main.puzzle

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst

class PhotoPickContract : ActivityResultContract<Unit, Photo?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, AlbumActivity::class.java).apply {
            putExtra(PhotoConst.KEY_ENTRY, Entry.SINGLE_SELECT)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Photo? {
        // A missing extra also yields null, which the caller treats as no change.
        return intent?.getParcelableExtra(PhotoConst.KEY_RESULT_PHOTO)
    }
}
