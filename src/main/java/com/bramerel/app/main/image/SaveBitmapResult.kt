package com.bramerel.app.main.image

import android.graphics.Bitmap
import app.core.album.ImageSaver
import app.util5.BitmapUtils

/** 叠加水印后保存结果图片，并在主线程进入结果页。 */
internal fun saveBitmapResult(
  activity: EditImageActivity,
  bitmapFromView: Bitmap,
  defaultWatermarkLocalPath: String,
  showAd: Boolean
) {
  // A recycled bitmap cannot be copied, so nothing is saved or shown.
  if (bitmapFromView.isRecycled) return
  val bitmap = bitmapFromView.copy(Bitmap.Config.ARGB_8888, true)
  val decodeBitmap = BitmapUtils.decodeBitmap(defaultWatermarkLocalPath, 300, 300)
  // The watermark goes only on the copy saved to the camera dir; the temporary copy gets the
  // unmarked bitmap.
  BitmapUtils.drawWatermark(decodeBitmap, bitmap, 300, 0, 0, false)
  val savePath = ImageSaver.INSTANCE.saveToCameraDir(bitmap)
  ImageSaver.INSTANCE.scanMedia(savePath)
  activity.mResultImagePath = savePath
  val saveToAlbum = ImageSaver.INSTANCE.saveTempJpegHashed(activity, bitmapFromView)
  activity.mSavedImagePath = saveToAlbum
  // Runs on the UI thread because the caller may be on a background thread.
  activity.runOnUiThread { activity.enterResult(showAd) }
}
