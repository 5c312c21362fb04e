/*
 * Loads the daily update list from PhotoApi and delivers it as LiveData. One path fetches one page
 * of 10 per call and advances its own page counter, using a file cache only for the first page.
 * The other path walks pages of 40 until the server reports no next page.
 */
package com.bramerel.app.main.fragments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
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
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * DailyUpdate viewModel
 */
class DailyUpdateViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: PhotoApi by lazy { PhotoApiImpl() }
    private var cachedPage = 0
    /**
     * Holds the last page loaded; public, so setting it back to 0 makes the next call request page
     * 1 and use the cache again.
     */
    var currentPage = cachedPage
    private val pageSize = 10

    /**
     *获取dailyUpdate 每日更新
     */
    fun fetchDailyUpdate(): LiveData<HotRecommendBean?> = liveData(Dispatchers.IO) {
        val nextPage = currentPage + 1
        var result: HotRecommendBean? = repository.getHotRecommendList(nextPage, pageSize)
        // Only the first page (currentPage 0, so page 1 requested) is written to the cache,
        // replacing any earlier copy.
        if (currentPage == cachedPage && result != null) {
            ObjectOutputStream(FileOutputStream(getCacheFile())).use {
                it.writeObject(result)
            }
        }
        // If page 1 fails, the last cached page 1 is used instead. A read failure, such as the
        // empty file getCacheFile creates, leaves result null.
        if (currentPage == cachedPage && result == null) {
            try {
                result = ObjectInputStream(FileInputStream(getCacheFile())).use {
                    it.readObject() as HotRecommendBean
                }
            } catch (e: Exception) {
                // 缓存读取失败时忽略
            }
        }
        // The counter moves only on success, so after a null result the next call retries the same
        // page; e.g. currentPage 0 with a cache hit becomes 1.
        if (result != null) {
            currentPage = nextPage
        }
        emit(result)
    }

    /**
     * 获取缓存文件
     */
    private fun getCacheFile(): File {
        val cacheDir = PhotoFactory.getApplication().cacheDir
        val tmpFile = File(cacheDir, "dailyUpdate")
        // A missing file is created empty, so the first cache read fails to parse and is caught
        // above.
        if (!tmpFile.exists())
            tmpFile.createNewFile()
        return tmpFile
    }


    //逐页获取全部数据，直到没有下一页
    fun fetchAllDailyUpdate(): LiveData<HotRecommendBean?> = liveData {
        flow {
            for (page in 1..Int.MAX_VALUE) {
                val result: HotRecommendBean? = repository.getHotRecommendList(page, 40)
                emit(result)
                // Paging continues only when has_next is exactly true; a null result or a null or
                // false has_next is still emitted and then stops the loop.
                if (result != null && result.has_next == true ) {
                } else {
                    break
                }
            }
        }.flowOn(Dispatchers.IO).collect {
            emit(it)
        }
    }

}
