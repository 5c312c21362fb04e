/*
 * Opens the screen for a numbered feature, optionally logging an analytics event for it first or
 * after. enterPage is the single dispatcher, and onDialogDismiss feeds it with isCancel set to
 * true, so dismissing the dialog always logs. The comic, cutout, puzzle and edit features open
 * only after the photo permission is granted; material replace, group photo and blur open at once
 * without asking. An id outside 0 to 6 does nothing.
 */
package com.bramerel.app.core.function

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.analytics.CutoutLog
import app.analytics.PhotoLog
import app.analytics.PictureLog
import app.dialog.DialogCallback
import app.util5.PermissionTextFactory
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.material.MaterialLibActivity
import com.bramerel.app.utils.PermissionUtil

class FunctionMgrImpl : DialogCallback {

    /**
     * The ids that enterPage switches on and that onDialogDismiss receives.
     */
    companion object {
        const val FUNCTION_ID_COMIC = 0
        const val FUNCTION_ID_CUT = 1
        const val FUNCTION_ID_PUZZLE = 2
        const val FUNCTION_ID_REPLACE = 3
        const val FUNCTION_ID_EDIT = 4
        const val FUNCTION_ID_GROUP_PHOTO = 5
        const val FUNCTION_ID_BLUR = 6
    }


    /**
     * Returns the id unchanged.
     */
    private fun checkFunctionId(id: Int): Int {
        return id
    }

    /**
     * The context must be an AppCompatActivity or the cast throws. The block runs only when the
     * request succeeds; on denial nothing happens, and the granted and denied lists are ignored.
     */
    private fun requestPermission(context: FragmentActivity, blcok: () -> Unit) {

        PermissionUtil.requestPermission(
            context as AppCompatActivity,
            PermissionTextFactory.getPolicyText(),
            PermissionTextFactory.getStoragePermissionText(),
            arrayOf(*PermissionTextFactory.PHOTO_PERMISSIONS),
            "请到设置界面开启文件权限后在使用哦~"
        ) { requestSuccess, grantList, deniedList ->
            if (requestSuccess) {
                blcok()
            }

        }
    }

    /**
     * Marks the hot guide as confirmed (so it may show again) and then opens the page with
     * isCancel set to true.
     */
    override fun onDialogDismiss(context: FragmentActivity, id: Int) {
        HotGuideDialog.setGuideConfirmed(true)
        val functionId: Int = checkFunctionId(id)
        // Passing true makes enterPage record the feature's analytics event as well as opening it.
        enterPage(context, functionId, true)
    }

    /**
     * isCancel only decides whether an analytics event is logged; the page opens either way, apart
     * from the permission gate on some ids.
     */
    override fun enterPage(context: FragmentActivity, id: Int, isCancel: Boolean) {
        when (id) {
            FUNCTION_ID_COMIC -> {
                // The log is written before the permission request, so it is recorded even if the
                // user then denies access.
                if (isCancel) {
                    PictureLog.logComic()
                }
                requestPermission(context) {
                    //相册
                    PhotoLog.setShowFrom("comic_main")
                    AlbumActivity.launch(context, Entry.ANIM,true)
                }
            }

            FUNCTION_ID_CUT -> {
                if (isCancel) {
                    PictureLog.logAdd("cutout")
                    PictureLog.logCutout()
                }
                requestPermission(context) {
                    PhotoLog.setShowFrom("cutout")
                    CutoutLog.setFrom("main")

                    // Unlike the other album entries, cutout uses the launcher variant with an
                    // extra guide flag.
                    AlbumActivity.launchWithGuide(context, Entry.CUT, true,true)
                }
            }

            FUNCTION_ID_PUZZLE -> {
                if (isCancel) {
                    PictureLog.logAdd("puzzle")
                    PictureLog.logPuzzle()
                }
                requestPermission(context) {
                    //相册
                    PhotoLog.setShowFrom("puzzle")
                    // Puzzle uses the multi-select album, since it needs several photos.
                    AlbumMultiSelectActivity.launch(context)
                }
            }

            FUNCTION_ID_REPLACE -> {
                // Opens the material library directly, with no permission request and no album.
                var parms = Intent(context, MaterialLibActivity::class.java)
                context.startActivity(
                    parms
                )
                if (isCancel) {
                    PictureLog.logReplace()
                }
            }

            FUNCTION_ID_EDIT -> {
                if (isCancel) {
                    PictureLog.logAdd("edit")
                    PictureLog.logEdit()
                }
                requestPermission(context) {
                    //相册
                    PhotoLog.setShowFrom("edit")
                    AlbumActivity.launch(context, Entry.EDIT,true)
                }
            }

            FUNCTION_ID_GROUP_PHOTO -> {
                //相册
                PhotoLog.setShowFrom("group_photo")
                // Group photo and blur skip the permission request and log only after launching.
                AlbumActivity.launch(context, Entry.MULTI_USER,true)

                if (isCancel) {
                    PictureLog.logGroupPhoto()
                }
            }

            FUNCTION_ID_BLUR -> {
                //相册
                PhotoLog.setShowFrom("blur")
                AlbumActivity.launch(context, Entry.BOKEH,true)

                if (isCancel) {
                    PictureLog.logBlur()
                }
            }
        }
    }
}
