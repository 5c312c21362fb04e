/*
 * Draws the cut-out portrait over the blurred background into a new bitmap. It shows the result in
 * the bokeh control, caches it on the IO dispatcher, and then makes it the current image. The view
 * calls outside withContext need the caller's main-thread context.
 */
package com.bramerel.app.main.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.widget.ImageView
import app.util5.BitmapUtils
import app.util5.ViewUtils
import com.bramerel.app.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存抠图结果<br>
 *
 * Called from the save callback.
 */
internal suspend fun saveBokehResult(
  activity: EditImageActivity,
  bokehBmp: Bitmap,
  clipBmp: Bitmap?
) {
  activity.showLoading()
  activity.hideConsoleView()
  // The copy is mutable so the Canvas can draw on it, and bokehBmp itself stays untouched.
  val resultBit = Bitmap.createBitmap(bokehBmp).copy(Bitmap.Config.ARGB_8888, true)
  // 将抠出的人像叠加到虚化背景上
  val canvas = Canvas(resultBit)
  if (clipBmp != null) {
    canvas.drawBitmap(clipBmp, Matrix(), null)
  }
  activity.bokehControlView.setOriginBitmap(resultBit)
  // If the save fails, bokenViewPath keeps its previous value.
  withContext(Dispatchers.IO) {
    val f = File(activity.cacheDir, "bokeh.png")
    if (BitmapUtils.saveBitmap(resultBit, f)) {
      activity.bokenViewPath = f.absolutePath
    }
  }
  ViewUtils.hide(activity.findViewById<ImageView>(R.id.view_bokeh))
  activity.mImageMgr.setBitmap(resultBit, true)
  activity.hideLoading()
  // The bokeh bitmap is cleared only after the result has been committed.
  activity.bokehControlView.setBokenBmp(null as Bitmap?)
}
