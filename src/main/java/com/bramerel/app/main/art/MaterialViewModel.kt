/*
 * Downloads a zipped material archive, unpacks it under the app's private files directory and
 * reports the folder path through LiveData. It also reads the archive size from response headers,
 * finds an already unpacked folder, and stores a picture record in the local database.
 * downloadMaterial collects the download flow and hands each non-empty byte array to extractZip on
 * a background dispatcher. extractZip and findMaterialDir derive the folder name from the URL in
 * the same way, so a folder written by one is found by the other.
 */
package com.bramerel.app.main.art

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.LocalPicBean
import com.bramerel.app.core.http.download
import com.bramerel.app.core.http.getHeaders
import com.bramerel.app.local.AppDatabase
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MaterialViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the size in kilobytes, or null when the header is absent or not a number.
     */
    val size = MutableLiveData<Long>()
    fun downloadMaterial(context: Context, url: String): LiveData<String?> = liveData {
        val flow = download(url)
        // A failure in the download flow becomes a null emission instead of an exception.
        // collectLatest cancels work on an earlier array if a newer one arrives.
        flow.onStart { }. catch { this@liveData.emit(null) } .onCompletion { }
            .collectLatest { bs ->
                if (bs == null || bs.isEmpty()) {
                    emit(null)
                    return@collectLatest
                }
                val folder = try {
                    withContext(Dispatchers.Default) {
                        extractZip(context, url, bs)
                    }
                } catch (e: IOException) {
                    null
                }
                emit(folder)
            }
    }

    fun fetchMaterialSize(url: String) {
        viewModelScope.launch {
            // Content-Length in kilobytes, rounded
            val l = withContext(Dispatchers.Default) {
                // For example, a Content-Length of 150000 gives 146.48, which rounds to 146.
                getHeaders(url)?.get("Content-Length")?.first()?.toLongOrNull()?.let { (it / 1024f).roundToLong() }
            }
            size.value = l
        }
    }

    suspend fun getMaterialDir(context: Context, url: String): String? {
        return withContext(Dispatchers.IO) {
            findMaterialDir(context, url)
        }
    }


    private fun findMaterialDir(context: Context, url: String): String? {
        // The folder name is the text between the first "/" and the first "." of the URL. With no
        // "/", it starts at index 0.
        val endIndex = url.indexOf(".")
        val startIndex = url.indexOf("/") + 1
        val zipName = try {
            url.substring(startIndex, endIndex)
        } catch (e: Exception) {
            // A "." before the first "/", or no "." at all, makes substring throw, so null is
            // returned.
            return null
        }
        val zipParent = File(context.filesDir, zipName)
        val list = zipParent.list()
        // A missing or empty folder counts as not yet unpacked.
        if (list == null || list.isEmpty()) {
            return null
        }
        return zipParent.absolutePath
    }

    fun savePicBean(picBean: HotPicBean) {
        // GlobalScope lets the insert outlive the ViewModel, and any database error is silently
        // dropped.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                AppDatabase.instance.dao.insert(LocalPicBean(picBean.pic_id, picBean))
            } catch (e: Exception) {
            }
        }
    }

    private fun extractZip(context: Context, url: String, byteArray: ByteArray): String {
        val endIndex = url.indexOf(".")
        val startIndex = url.indexOf("/") + 1
        val zipName = url.substring(startIndex, endIndex)
        val zipParent = File(context.filesDir, zipName)
        ZipInputStream((byteArray.inputStream())).use { zipStream ->
            var zipEntry = zipStream.nextEntry
            val byteArrayBuffer = ByteArray(1024)
            while (zipEntry != null) {
                // Directory entries are skipped; folders are created from each file's parent
                // instead.
                if (!zipEntry.name.endsWith("/")) {
                    var path: String = zipEntry.name
                    // drop the entry's leading folder
                    val i = path.indexOf("/")
                    if (i >= 0) {
                        // For example, "pack/img/a.png" becomes "img/a.png", and "a.png" stays as
                        // it is.
                        path = path.substring(i + 1)
                    }
                    val file = File(zipParent, path)
                    // Entries that resolve outside the folder, such as ones using "..", are
                    // skipped.
                    if (!isInsideDir(zipParent, file)) {
                        zipEntry = zipStream.nextEntry
                        continue
                    }
                    if (!file.exists()) {
                        val parentFile = file.parentFile
                        parentFile?.mkdirs()
                        try {
                            file.createNewFile()
                        } catch (e: Exception) {
                            UtilsLog.logD("aaaa", e.message)
                            // A file that cannot be created stops the whole extraction and
                            // removes the partial folder.
                            zipParent.deleteRecursively()
                            throw IOException(e.message, e)
                        }
                    }
                    // FileOutputStream truncates an existing file, so unpacking again overwrites
                    // earlier content.
                    FileOutputStream(file).use { output ->
                        var bts = zipStream.read(byteArrayBuffer)
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive.
                        while (bts != -1) {
                            output.write(byteArrayBuffer, 0, bts)
                            bts = zipStream.read(byteArrayBuffer)
                        }
                    }
                }
                zipEntry = zipStream.nextEntry
            }
        }
        return zipParent.absolutePath
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        // The trailing separator keeps a sibling folder such as "b2" from matching "b". The folder
        // itself also does not match.
        val base = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(base)
    }
}
