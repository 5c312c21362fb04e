/*
 * Uploads picture paths with a tag and type through the photo API on the IO dispatcher and reports
 * progress through block: 1 at start, 2 on success, 3 on failure. The result is held back so the
 * whole call lasts at least two seconds.
 */
package com.bramerel.app.main.uploadmaterial

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.net.photo.PhotoApi
import app.net.photo.PhotoApiImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadMaterialViewModel(application: Application) : AndroidViewModel(application) {


    val repository: PhotoApi by lazy { PhotoApiImpl() }

    fun upload(pics: List<String>, type: Int, topicName: String?, block: (Int) -> Unit) {
        viewModelScope.launch {
            val start = System.currentTimeMillis()
            block(1)

            // A null topic name is sent as an empty tag.
            var tag = topicName ?: ""
            val httpBean = withContext(Dispatchers.IO) {
                repository.uploadPicTag(
                    tag, type, pics
                )
            }

            val end = System.currentTimeMillis()

            // Pads the call to two seconds: an upload answering in 500 ms waits another 1500 ms
            // before reporting.
            if (end - start < 2000L) {
                delay( 2000-(end - start))
            }

            // Success needs both a response and a code of exactly 1.
            if (null == httpBean || 1 != httpBean.code) {
                block(3)
            } else {
                block(2)
            }
        }
    }

}
