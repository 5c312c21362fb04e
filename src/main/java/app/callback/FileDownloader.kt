/*
 * Downloads image files into app-private storage and reports progress and outcome to registered
 * PhotoEventListener observers. Each file lives at filesDir/bgimage/<folder>/<last URL segment>,
 * where types 0 and 6 map to matting, 1 to sticker and every other type to soup; buildTitle,
 * canShowAd and downloadToFile all follow that mapping. onResult queues a DownloadTask on a thread
 * pool, whose onRun fetches the URL and passes the body to downloadToFile, and whose onComplete
 * forwards the stored path. The remaining overrides relay loading, page and refresh events to
 * listeners.
 */
package app.callback

import android.content.Context
import app.core2.PhotoFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMThreadPool
import cm.lib.core.`in`.ICMThreadPoolListener
import com.bramerel.app.core.http.getHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.floor

class FileDownloader : CMObserver<PhotoEventListener>(), PhotoAdManager {

    override fun buildTitle(context: Context?, type: Int, path: String?): String? {
        var title: String? = null
        if (path != null) {
            val index = path.lastIndexOf("/") + 1
            if (index < path.length) {
                val urlName = path.substring(index)
                val dirPath: String? = when (type) {
                    0 -> {
                        "bgimage/matting/"
                    }
                    1 -> {
                        "bgimage/sticker/"
                    }
                    6 -> {
                        "bgimage/matting/"
                    }
                    else -> {
                        "bgimage/soup/"
                    }
                }
                // A null context leaves filesDir null, so the File is built from the relative
                // child path alone.
                val file = File(context?.filesDir, "$dirPath$urlName")
                if (file.exists()) {
                    title = file.absolutePath
                }
            }
        }
        return title
    }

    /**
     * Writes under the application filesDir from PhotoFactory rather than a passed context, and
     * returns the saved absolute path, or null when response is null or copying threw.
     */
    private fun downloadToFile(url: String, response: ResponseBody?, type: Int): String? {
        val path = url.substring(url.lastIndexOf("/") + 1)
        // 先创建bgimage目录
        val bgImage: File = File(PhotoFactory.getApplication().filesDir, "bgimage")
        // mkdir creates one level only, so bgimage must exist before the type folder is made.
        if (!bgImage.exists()) {
            bgImage.mkdir()
        }
        // 按类型选择子目录
        val father: File = File(
            bgImage, when (type) {
                0 -> "matting"
                1 -> "sticker"
                6 -> "matting"
                else -> "soup"
            }
        )
        if (!father.exists()) {
            father.mkdir()
        }
        //再创建目标文件
        val target = File(father, path)
        // This check comes before the file is touched, so a null response keeps any earlier
        // download on disk.
        if (response == null) {
            return null
        }
        // Any earlier copy is replaced by a fresh empty file before writing starts.
        if (target.exists()) {
            target.delete()
        }
        target.createNewFile()

        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        var failed = false
        try {
            inputStream = response.byteStream()
            fos = FileOutputStream(target)
            // Copies in 1024-byte chunks; sum counts the bytes written so far for the progress
            // figure.
            val buffer = ByteArray(1024)
            var length: Int
            var sum: Int = 0
            val totalSize = response.contentLength()
            length = inputStream.read(buffer)
            while (length != -1) {
                fos.write(buffer, 0, length)
                sum += length
                length = inputStream.read(buffer)
                // Progress is computed after the next read, so it reports bytes written so far.
                // For example, 512 of 2048 bytes gives 25.0. No progress is sent when
                // contentLength is -1 or 0.
                if (totalSize > 0) {
                    notifyListener {
                        //计算百分比
                        it.onProgress(floor(sum.toDouble() * 100 / totalSize))
                    }
                }
            }
            //写入文件
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            // Any read or write error is only recorded here and acted on after the streams are
            // closed.
            failed = true
        } finally {
            try {
                //关闭io流
                inputStream?.close()
                fos?.close()
            } catch (e: Exception) {
            }
        }
        // If copying threw partway, the truncated file is removed and null is returned.
        if (failed) {
            target.delete()
            return null
        }
        return target.absolutePath
    }

    override fun onRefresh() {
        notifyListener { it.onDismiss() }
    }

    /**
     * Runs PhotoAdManager's own implementation first, then tells listeners through onToggle.
     */
    override fun setLoading(loading: Boolean) {
        super<PhotoAdManager>.setLoading(loading)
        notifyListener { it.onToggle(loading) }
    }

    override fun onPageChanged(page: Int, pageSize: Int) {
        notifyListener {
            it.onSizeChanged(page, pageSize)
        }
    }

    /**
     * A null URL is ignored; otherwise a DownloadTask bound to this downloader is handed to the
     * ICMThreadPool instance obtained from PhotoFactory.
     */
    override fun onResult(url: String?, type: Int) {
        if (url != null) {
            PhotoFactory.getInstance()
                .createInstance(ICMThreadPool::class.java)
                .run(DownloadTask(url, this, type))
        }
    }

    override fun canShowAd(context: Context?, type: Int, path: String?): Boolean {
        var exists = false
        if (path != null) {
            val index = path.lastIndexOf("/") + 1
            // Requires index > 0, so unlike buildTitle a path with no slash reports false instead
            // of being checked whole.
            if (index < path.length && index > 0) {
                val urlName = path.substring(index)
                val dirPath = when (type) {
                    0 -> "bgimage/matting/"
                    1 -> "bgimage/sticker/"
                    6 -> "bgimage/matting/"
                    else -> "bgimage/soup/"
                }
                exists = File(context?.filesDir, "$dirPath$urlName").exists()
            }
        }
        return exists
    }

    class DownloadTask(
        private val url: String,
        private val downloader: FileDownloader,
        private val type: Int
    ) : ICMThreadPoolListener() {

        /**
         * Holds null until onRun sets it; onComplete reports whatever value it has at that moment.
         */
        var result: String? = null

        /**
         * Listeners receive the saved file path, or null when no body was received or copying failed.
         */
        override fun onComplete() {
            super.onComplete()
            downloader.notifyListener {
                it.onMessage(result)
            }
        }

        override fun onRun() {
            // A plain GET with the header needEncrypt set to n, sent through the client from
            // getHttpClient.
            val fessRequest: Request = Request
                .Builder()
                .url(url)
                .addHeader("needEncrypt", "n")
                .get()
                .build()
            var body: ResponseBody? = null
            try {
                val fessResponse: Response = getHttpClient().newCall(fessRequest)
                    .execute()
                // Only 2xx responses keep their body for copying; others are closed and leave body
                // null, and exceptions from execute leave it null too.
                if (fessResponse.isSuccessful) {
                    body = fessResponse.body
                } else {
                    fessResponse.close()
                }
            } catch (e: Exception) {
            }
            // This still runs when the request failed or threw, with a null body, so nothing is
            // written and null is returned.
            result = downloader.downloadToFile(url, body, type)
        }
    }
}
