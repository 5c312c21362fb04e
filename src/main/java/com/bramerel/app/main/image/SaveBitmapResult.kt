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
  // The watermark goes only on the copy saved to the camera dir; the album gets the unmarked
  // bitmap.
  BitmapUtils.drawOverlay(decodeBitmap, bitmap, 300, 0, 0, false)
  val savePath = ImageSaver.saveToCameraDir(bitmap)
  ImageSaver.scanMedia(savePath)
  activity.setResultPath(savePath)
  val saveToAlbum = ImageSaver.saveToAlbum(activity, bitmapFromView)
  activity.setPendingPath(saveToAlbum)
  // Runs on the UI thread because the caller may be on a background thread.
  activity.runOnUiThread { activity.requestEnterResult(showAd) }
}
