/*
 * Provides two LiveData sources for filter groups. One downloads a filter group file through a
 * flow, writes each response body into the group directory and emits the saved path, or the error
 * the flow threw. The other fetches filter groups by name from the repository on the IO dispatcher
 * and emits the result once.
 */
package com.bramerel.app.main.pictake

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.net.photo.PhotoApi
import app.net.photo.PhotoApiImpl
import app.util5.FilterGroupManager
import com.bramerel.app.bean.FilterGroups
import com.bramerel.app.core.http.downloadFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class FilterViewModel : ViewModel() {

    /**
     * Created on first use, so the repository is only built when requestFilter runs.
     */
    private val repository: PhotoApi by lazy { PhotoApiImpl() }

    /**
     * Emits values of mixed type: a Throwable from the catch step or the String path from
     * saveResponseToFile, so observers must check which one arrived.
     */
    fun downFilterGroup(context: Context, url: String) = liveData {
        downloadFile(url)
            .onStart { }
            .catch { this@liveData.emit(it) }
            .onCompletion {   }
            .collect {
                // Writing the file is moved to the IO dispatcher because the liveData block runs
                // on the main thread by default.
                val filePath = withContext(Dispatchers.IO) {
                    saveResponseToFile(context, url, it)
                }
                emit(filePath)
            }
    }

    fun saveResponseToFile(context: Context, url: String, body: ResponseBody?): Any {
        // The file name is what follows the last slash ("http://host/a/17.json" gives "17.json");
        // with no slash the index becomes 0 and the whole url is used.
        val slashIndex = url.lastIndexOf("/") + 1
        val zipName = url.substring(slashIndex)
        val file = File(FilterGroupManager.getGroupDir(context), zipName)
        var filename = file.absolutePath
        // Any earlier file with the same name is removed so the new download replaces it.
        if(file.exists()){
            file.delete()
        }

        var `is`: InputStream? = null
        var fos: FileOutputStream? = null
        body?.apply {
            try {
                var len: Int
                file.createNewFile()

                `is` = byteStream();
                fos = FileOutputStream(file)
                // Copies the stream in 1 KB chunks until read returns -1 at the end of the stream.
                var buf = ByteArray(1024)
                len = `is`!!.read(buf)
                while (len != -1) {
                    fos!!.write(buf, 0, len)
                    len = `is`!!.read(buf)
                }

                fos!!.flush()
                fos!!.close()
            } catch (e :Exception) {
                Log.e("WS==--", e.message.toString())
                e.printStackTrace()
                // Removes the partly written file when the copy throws.
                file.delete()
            } finally {
                try {
                    `is`?.close()
                    fos?.close()
                } catch (e: Exception) {
                    Log.e("WS==--", e.message.toString())
                    e.printStackTrace()
                }
            }
        }
        // The path is returned even when the body is null or the copy failed; no file is left
        // there then, so loading the group from it fails.
        return filename
    }

    fun requestFilter(filterGroupName: String) = liveData {
        // The repository call runs on the IO dispatcher, and its single result is emitted.
        val filterGroups = withContext(Dispatchers.IO) {
            repository.getFilterGroups(filterGroupName)
        }
        emit(filterGroups)
    }
}
