/*
 * Holds the request code and the intent extra keys shared by the album screens, plus a helper for
 * the folder where results are saved. enterPage takes the photo or photos the user picked and,
 * depending on the Entry, either returns them to the caller as the activity result or opens the
 * matching editing screen. Most branches then close the album with finish or onBackPressed.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import app.support.PathConfig
import app.album.adapter.PortraitInfoCallback
import com.huantansheng.easyphotos.setting.Setting
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.main.animefilter.AnimFilterActivity
import com.bramerel.app.main.groupphoto.GroupPhotoActivity
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.make.ClipHumanBodyActivity
import com.bramerel.app.main.puzzle.CMPuzzleActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import androidx.fragment.app.FragmentActivity
import java.io.File

abstract class PhotoConst {

    companion object {

        val REQUEST_CODE = 100

        val KEY_ENTRY = "key_entry"

        val KEY_AUTO_LOAD = "key_auto_load"

        val KEY_SHOW_GUIDE = "key_show_guide"

        val KEY_RESULT_PHOTO = "key_result_photo"

        val KEY_RESULT_PHOTO_MULTIPLE = "key_result_photo_multiple"

        val KEY_SHOW_TAKE_PHOTO = "key_show_take_photo"
        val KEY_FROM_CUT_IMAGE = "key_from_cut_image"

        val KEY_PHOTO_LIST = "key_photo_list"

        val KEY_SELECT_SIZE = "key_select_size"

        val KEY_PIC_SIZE = "key_pic_size"

        /**
         * Uses a folder named after the app. It goes under external storage when that is mounted,
         * otherwise under the app's internal files directory.
         */
        fun getSavePath(context: Context): String {
            val rootDir = context.getString(R.string.app_name)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                return File(Environment.getExternalStorageDirectory(), rootDir).absolutePath
            }
            return File(context.filesDir, rootDir).absolutePath
        }
    }

    /**
     * A null entry falls back to EDIT. At least one photo must be passed, since photo[0] is read
     * first. If that photo has no path, nothing happens, even for the branches that return
     * results.
     */
    fun enterPage(context: FragmentActivity, entry: Entry?, vararg photo: Photo) {
        val entry = entry ?: Entry.EDIT
        val sourceImagePath = photo[0].path ?: return

        when (entry) {
            // Returns only the first photo as the result and closes the album.
            Entry.SINGLE_SELECT -> {
                Intent().apply {
                    putExtra(KEY_RESULT_PHOTO, photo[0])
                }.let {
                    context.setResult(Activity.RESULT_OK, it)
                }
                context.finish()
            }
            Entry.SELECT_MULTIPLE -> {
                Intent().apply {
                    // Puts the whole photo array into the result under the multiple-selection key.
                    putExtra(KEY_RESULT_PHOTO_MULTIPLE, photo)
                }.let {
                    context.setResult(Activity.RESULT_OK, it)
                }
                context.finish()
            }
            Entry.EDIT -> {
                // Opens the editor and then leaves the album through the back action.
                EditImageActivity.startFromMain(context, sourceImagePath, getSavePath(context))
                context.onBackPressed()
            }
            Entry.PUZZLE -> {
                val list = arrayListOf<Photo>().apply { addAll(photo) }
                // The puzzle library's file provider authority and the result screen's message are
                // set before launch, so the puzzle screen starts with these values in place. All
                // selected photos are passed as a list.
                Setting.fileProviderAuthority = PathConfig.FILE_PROVIDER_AUTHORITY
                val puzzlePath = getSavePath(context)
                PuzzleResultActivity.setMessage("")
                val intent = Intent(context, CMPuzzleActivity::class.java)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.putExtra("keyOfPuzzleFilesTypeIsPhoto", true)
                intent.putParcelableArrayListExtra("keyOfPuzzleFiles", ArrayList(list))
                intent.putExtra("keyOfPuzzleSaveDir", puzzlePath)
                intent.putExtra("keyOfPuzzleSaveNamePrefix", "AlbumBuilder")
                context.startActivity(intent)
                context.finish()
            }
            Entry.STICKER -> {
                // Unlike EDIT, the sticker and background entries open the editor but leave the
                // album open.
                EditImageActivity.startFromMain(context, sourceImagePath, getSavePath(context))
            }
            Entry.BG -> {
                EditImageActivity.startFromMain(context, sourceImagePath, getSavePath(context))
            }
            Entry.ANIM -> {
                AnimFilterActivity.start(context, sourceImagePath)
                context.onBackPressed()
            }
            Entry.CUT -> {
                // 抠图
                ClipHumanBodyActivity.start(context, sourceImagePath)
                context.onBackPressed()
            }
            Entry.MULTI_USER -> {
                // Only activities that implement PortraitInfoCallback handle this entry. The group
                // photo screen opens, and the album closes, only when the portrait fetch returns a
                // non-null result.
                if (context is PortraitInfoCallback) {
                    context.fetchPortrait(sourceImagePath) {
                        it?.apply {
                            GroupPhotoActivity.start(context, this)
                            context.onBackPressed()
                        }
                    }
                }
            }
            // Opens the editor in blur mode with the value 12 and then leaves the album.
            Entry.BOKEH -> {
                // 虚化
                EditImageActivity.startBlur(context, sourceImagePath, getSavePath(context), 12)
                context.onBackPressed()
            }
            else -> {}
        }

    }


}
