/*
 * Loads paged material lists and saves downloaded material images into app-private folders,
 * returning both results as LiveData from the liveData builder. fetchMaterialData picks one
 * repository call by type, runs it on the IO dispatcher and emits its result once.
 * downloadMaterialImage collects the downloadFile flow and passes each response body to
 * saveResponseToFile on the IO dispatcher. It then emits the saved path, or null when saving
 * fails. The repository is created lazily on first use.
 */
package com.bramerel.app.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.core.http.downloadFile
import app.core2.PhotoFactory
import app.net.photo.PhotoApi
import app.net.photo.PhotoApiImpl
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class MaterialLibViewModel : ViewModel(){
    private val repository: PhotoApi by lazy { PhotoApiImpl() }

    private val _bannerData = MutableLiveData<List<DataX>>()
    private val _mattingList = MutableLiveData<BannerData?>()
    private val _stickerList = MutableLiveData<BannerData?>()
    val loading = MutableLiveData(false)

    // type 0: matting, 1: sticker, 2: chicken soup
    fun fetchMaterialData(type: Int, page: Int, filter: Int): LiveData<ArtItem> = liveData{
        // Any type other than 0, 1 or 2 emits nothing, so observers get no value. Every call asks
        // for a page size of 4.
        when (type) {
            0 -> emit(withContext(Dispatchers.IO) { repository.getMattingList(page, 4, filter) })
            1 -> emit(withContext(Dispatchers.IO) { repository.getStickers(page, 4, filter) })
            2 -> emit(withContext(Dispatchers.IO) { repository.getChickenSoup(page, 4, filter) })
        }
    }

    fun downloadMaterialImage(url: String, pageType: Int): LiveData<String?> = liveData{
        downloadFile(url)
            .onStart{
            }
            .catch {

            }
            .onCompletion{

            }
            .collect {
                val path = withContext(Dispatchers.IO){
                    return@withContext saveResponseToFile(url,it,pageType)
                }
                // saveResponseToFile returns an empty string on failure, and this turns it into
                // null.
                emit(path.ifEmpty { null })
            }
    }

    private fun saveResponseToFile(url:String, responseBody: ResponseBody?, pageType:Int):String {
        // The name is the text after the last slash, so ".../a/b.png" gives "b.png". A url with no
        // slash keeps the whole string, because -1 + 1 is 0.
        val imageName = url.substring(url.lastIndexOf("/") + 1)
        val rootPath = File(PhotoFactory.getApplication().filesDir, "bgimage")
        if (!rootPath.exists()) {
            // mkdir creates one directory level only, so this root must exist before the subfolder
            // below is made.
            rootPath.mkdir()
        }
        // page types 0 and 6 share the matting folder
        val bgPath = when(pageType){
            0, 6 -> File(rootPath,"matting")
            1 -> File(rootPath,"sticker")
            else -> File(rootPath,"soup")
        }
        if (!bgPath.exists()) {
            bgPath.mkdir()
        }
        val boxFile = File(bgPath, imageName)
        // An existing file with the same name is replaced, so downloading the same url again
        // overwrites the earlier image.
        if (boxFile.exists()) boxFile.delete()
        boxFile.createNewFile()

        // With no body, the new empty file is removed and no path is returned.
        if (responseBody == null) {
            boxFile.delete()
            return ""
        }

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            val fileReader = ByteArray(1024)
            val fileSize = responseBody.contentLength()
            inputStream = responseBody.byteStream()
            outputStream = FileOutputStream(boxFile)

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream, writing
            // only the bytes actually read.
            var read = inputStream.read(fileReader)
            while (read != -1) {
                outputStream.write(fileReader, 0, read)
                read = inputStream.read(fileReader)
            }
            outputStream.flush()

            outputStream.close()
        } catch (e: Exception) {
            // A failure while copying deletes the partial file and returns an empty string.
            boxFile.delete()
            return ""
        } finally {
            // Both streams are closed here on every path, including the early return from the
            // catch. Exceptions from closing are ignored.
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: Exception) {

            }
        }
        return boxFile.absolutePath
    }


}
