/*
 * When invoked, starts the text sticker flow on the editing activity.
 */
package com.bramerel.app.main.image

/**
 * 文字贴纸的启动回调。
 */
internal class TextStickerStarter(private val activity: EditImageActivity) : () -> Unit {
  override fun invoke() {
    activity.startTextSticker()
  }
}
