/*
 * Keeps per-picture like flags in the sp_gave_like preferences, keyed by picture id plus a suffix
 * chosen from the type code. It also shares images by loading a bitmap with Glide, saving it to
 * the share directory, and passing the saved result to registered ResultListeners through
 * CMObserver.
 */
package com.bramerel.app.core.picdetail

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core2.PhotoFactory
import app.feature.files.FileMgr
import app.feature.files.ResultListener
import app.util5.ImageFileUtils
import cm.lib.core.im.CMObserver
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PicDetailManager : CMObserver<ResultListener>(), FileMgr {

    override fun sharePic(
        imageUrl: String?, ctx: Context
    ) {
        // Only an AppCompatActivity context does anything, and the work runs in its
        // lifecycleScope, so it is cancelled when that activity is destroyed.
        if(ctx is AppCompatActivity){
            (ctx as LifecycleOwner).lifecycleScope.launch {


                withContext(Dispatchers.IO) {
                    try {
                        // submit().get() blocks until the bitmap is loaded, which is why it runs
                        // under Dispatchers.IO. The load uses the application context rather than
                        // the activity.
                        val resource = Glide
                            .with(PhotoFactory.getApplication())
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get()

                        if (resource != null)
                        {
                            val saveShareImage =
                                ImageFileUtils.saveShareImage(resource, ImageFileUtils.getShareImageDir())

                            // notifyListener is called inside the IO context, not on the main
                            // thread.
                            notifyListener { it.onResult(saveShareImage) }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Reads the flag stored under the id plus its suffix and defaults to false. For example, picId
     * 42 with typ 0 reads "42_mat_like", and a null picId gives "null_mat_like".
     */
    override fun isExpired(typ: Int, picId: Long?): Boolean {
        return gaveLikePrefs.getBoolean(
            "$picId" + suffixFor(typ),
            false
        )
    }

    /**
     * Only 0 and 2 have their own suffixes. Every other code, including 1, shares "_other".
     */
    private fun suffixFor(typ: Int) =
        when (typ) {
            0 -> matLikeSuffix
            2 -> chiLikeSuffix
            else -> otherSuffix
        }

    override fun updateTimestamp(typ: Int, picId: Long?, have: Boolean) {
        val editor = gaveLikePrefs.edit()
        editor.putBoolean("$picId" + suffixFor(typ), have)
        // apply() saves the change to disk asynchronously.
        editor?.apply()
    }

    private val gaveLikePrefs =
        PhotoFactory.getApplication().getSharedPreferences("sp_gave_like", Context.MODE_PRIVATE)
    private val watchVideoPrefs =
        PhotoFactory.getApplication()
            .getSharedPreferences("sp_watch_video", Context.MODE_PRIVATE)


    /**
     * These suffixes are part of the stored keys, so changing them would leave existing flags
     * unreadable.
     */
    private val matLikeSuffix = "_mat_like"
    private val chiLikeSuffix = "_chi_like"
    private val otherSuffix = "_other"
}
