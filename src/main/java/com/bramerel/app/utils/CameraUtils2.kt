/*
 * Saves camera JPEG bytes as an image file under a camera folder on external storage. savePic
 * decodes the bytes on a new thread, mirrors and rotates the bitmap with rotateBitmap, re-encodes
 * it with bitmapToBytes and stores it with writeBytes in a path from createImageFile. Errors
 * thrown along the way reach the fail callback.
 */
package com.bramerel.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread

/**
 * 以下是关于相机部分的方法封装....
 */
object CameraUtils2 {

    private val cameraDir =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + "camera"

    /**
     * 创建图片文件
     */
    fun createImageFile(
        folderName: String
    ): File? {
        return try {
            val rootDir = File(cameraDir + File.separator + folderName)
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            // Names resolve to the millisecond, so two captures in the same second get their own
            // files.
            val imageFileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS").run {
                format(Date())
            } + ".jpg"

            // Only a path is returned; the file itself is created when writeBytes opens it.
            return File(rootDir.absolutePath + File.separator + imageFileName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 返回旋转角度
     */
    fun addRotation(rotation: Int, degrees: Int): Int {
        // For a non-negative sum this wraps into 0 to 359, e.g. 270 + 180 gives 90; a negative sum
        // stays negative, since Kotlin's % keeps the sign.
        return (rotation + degrees) % 360
    }

    /**
     * 旋转Bitmap
     */
    fun rotateBitmap(rawBitmap: Bitmap, rotation: Int, isFront: Boolean): Bitmap {
        val matrix = Matrix()
        if (isFront) {
            // Post operations apply in call order, so the horizontal flip happens before the
            // rotation.
            matrix.postScale(-1f, 1f)
        }
        //旋转
        matrix.postRotate(rotation.toFloat())
        // The result is a new bitmap sized to the transformed bounds; true turns on filtering
        // while transforming.
        return Bitmap.createBitmap(
            rawBitmap,
            0,
            0,
            rawBitmap.width,
            rawBitmap.height,
            matrix,
            true
        ) // 旋转bitmap
    }

    /**
     * 保存相机拍摄数据
     */
    fun savePic(
        data: ByteArray?,
        isMirror: Boolean,
        jpegOrientation: Int,
        success: (savePath: String, time: String) -> Unit,
        fail: (String) -> Unit
    ) {
        // Runs on a fresh thread, so success and fail are called off the main thread.
        thread {
            try {
                val s = System.currentTimeMillis()
                // If no file can be created, or data is null, the thread ends without calling
                // either callback.
                val file: File = CameraUtils2.createImageFile("camera2") ?: return@thread
                data?.let {
                    val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                    val rotateBitmap = rotateBitmap(bitmap, jpegOrientation, isMirror)
                    val bytes = CameraUtils2.bitmapToBytes(rotateBitmap)
                    CameraUtils2.writeBytes(bytes, file)

                    // The time passed to success is the elapsed milliseconds since the thread
                    // started, as a string.
                    success(file.absolutePath.toString(),"${System.currentTimeMillis()-s}")
                    Log.d("xiaolog","图片已保存! 耗时："+(System.currentTimeMillis()-s)+"    路径：  ${file.absolutePath}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fail(e.message.toString())
            }
        }
    }

    /**
     * 将bitmap转换成byte
     */
    fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // Re-encodes at the highest JPEG quality setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * 将字节写入文件
     */
    fun writeBytes(data: ByteArray, file: File) {
        // Opening and write failures both reach the caller, which reports them as failed.
        val stream = FileOutputStream(file)
        try {
            stream.write(data)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            // The stream is closed on both paths, and the rethrown exception reaches the catch in
            // savePic.
            stream.close()
        }
    }
}
