/*
 * Receives a text sticker result and ignores it, since the body is empty.
 */
package com.bramerel.app.main.image

import app.ui.clip.TextInfo

/**
 * 文字贴纸结果回调（空实现）
 */
internal object TextResultCallback : (TextInfo) -> Unit {
  override fun invoke(info: TextInfo) {
  }
}
