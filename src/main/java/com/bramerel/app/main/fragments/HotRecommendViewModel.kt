/*
 * Loads hot-recommend data through PhotoApi and hands each result to observers as LiveData. A
 * non-null result is serialized into a file in the app cache directory, and that copy is read back
 * and emitted when a request returns null. fetchHotRecommend moves the page counter forward only
 * after a non-null result, so repeated calls walk through the pages in order.
 */
package com.bramerel.app.main.fragments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import app.config.AdConfig
import app.core2.PhotoFactory
import app.net.photo.PhotoApi
import app.net.photo.PhotoApiImpl
import com.bramerel.app.bean.HotRecommendBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Dispatchers

class HotRecommendViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: PhotoApi by lazy { PhotoApiImpl() }

    private var firstPage = 0
    /**
     * Holds the last page that loaded; it starts at firstPage (0), so the first request asks for
     * page 1.
     */
    var page = firstPage

    // The banner is cached on disk and the cached copy is used when the request fails.
    private fun fetchMainBanner() = liveData {
        var bean = repository.getHotRecommendBySize(5)
        if (bean != null) {
            ObjectOutputStream(
                FileOutputStream(
                    bannerFile()
                )
            ).use { it.writeObject(bean) }
        }

        if (bean == null) {
            try {
                ObjectInputStream(FileInputStream(bannerFile())).use {
                    bean = it.readObject() as HotRecommendBean?
                }
            } catch (e: java.lang.Exception) {
            }
        }
        emit(bean)
    }

    // Only the first page is cached on disk; it is the fallback when that page fails to load.
    fun fetchHotRecommend() = liveData(Dispatchers.IO) {
        val p = page + 1
        // The page size is three times the native ad interval from AdConfig; an interval of 4
        // requests 12 items.
        val interval =
            3 * PhotoFactory.getInstance().createInstance(AdConfig::class.java).mainNativeInterval
        var bean = repository.getHotRecommendPaged(p, interval)
        if (page == firstPage && bean != null) {
            try {
                ObjectOutputStream(FileOutputStream(recommendFile())).use { it.writeObject(bean) }
            } catch (_: Exception) {

            }
        }

        // Reading an empty, just-created file throws; the catch leaves bean null, so null is
        // emitted.
        if (page == firstPage && bean == null) {
            try {
                ObjectInputStream(FileInputStream(recommendFile())).use {
                    bean = it.readObject() as HotRecommendBean?
                }
            } catch (_: Exception) {

            }
        }
        // A failed page is not counted, so the next call requests the same page again.
        if (bean != null) page = p
        emit(bean)
    }

    /**
     * The file is created empty when absent, so readers must tolerate a file with no object in it.
     */
    fun bannerFile() = File(PhotoFactory.getApplication().cacheDir, "banner").apply {
        if (!exists()) createNewFile()
    }

    fun recommendFile() = File(PhotoFactory.getApplication().cacheDir, "recommend").apply {
        if (!exists()) createNewFile()
    }
}
