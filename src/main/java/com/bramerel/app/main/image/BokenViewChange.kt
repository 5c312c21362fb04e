/*
 * Sets the original image on the bokeh control view. A new or changed type takes the current
 * bitmap and caches it as a PNG. An unchanged type reloads the cached path.
 */
package com.bramerel.app.main.image

import app.util5.BitmapUtils
import java.io.File

/**
 * 切换背景虚化类型时更新 BokehControlView 的原图：
 * 类型变化时缓存当前图片，否则复用已缓存的原图路径。
 */
internal fun changeBokenView(activity: EditImageActivity, type: Int) {
  if (activity.mCurrentType == null || activity.mCurrentType != type) {
    val currentBitmap = activity.mImageMgr.getCurrentBitmap()
    if (currentBitmap != null) {
      val file = File(activity.cacheDir, "bokenOrigin.png")
      if (BitmapUtils.saveBitmap(currentBitmap, file)) {
        activity.bokenViewPath = file.absolutePath
      }
      activity.bokehControlView.setOriginBitmap(currentBitmap)
    }
    return
  }
  // This is reached only when the type equals mCurrentType. If the last save failed, the path
  // still points at an earlier file.
  activity.bokehControlView.setOriginPath(activity.bokenViewPath)
}
