/*
 * Accepts a portrait result and ignores it, since the body is empty.
 */
package com.bramerel.app.main.image

import com.bramerel.app.bean.PortraitInfo

/**
 * 人像抠图结果回调（空实现）
 */
internal object BokehResultCallback : (PortraitInfo) -> Unit {
  override fun invoke(info: PortraitInfo) {
  }
}
