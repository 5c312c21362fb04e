/*
 * Wraps two PhotoApi calls in LiveData: each method returns a new liveData builder that runs its
 * request on the IO dispatcher and emits one PicDetail result, which may be null.
 */
package com.bramerel.app.main.picdetail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bramerel.app.bean.PicDetail
import app.net.photo.PhotoApi
import app.net.photo.PhotoApiImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PicDetailViewModel : ViewModel() {

    /**
     * Created on the first request and then reused for the life of the ViewModel.
     */
    private val repository: PhotoApi by lazy {
        PhotoApiImpl()
    }

    fun requestLike(picId: Int, materialType: Int): LiveData<PicDetail?> {
        // The block only starts once the returned LiveData has an active observer, so a caller
        // that never observes sends no request.
        return liveData {
            val rawPic = withContext(Dispatchers.IO) {
                repository.getPicDetail(picId, materialType)
            }
            Log.d("aaaa", "requestLike: $rawPic")
            emit(rawPic)
        }
    }

    fun requestReport(
        picId: Int,
        materialType: Int,
        reportType: Int,
        reportDes: String
    ): LiveData<PicDetail?> {
        return liveData {
            val rawPic = withContext(Dispatchers.IO) {
                repository.reportPic(picId, materialType, reportType, reportDes)
            }
            Log.d("aaaa", "requestLike: $rawPic")
            emit(rawPic)
        }
    }
}
