/*
 * Starts an asynchronous request for the "page_ad_save" ad, passing "edit_create" as the second
 * argument.
 */
package com.bramerel.app.main.image

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

/**
 * 异步请求保存页广告。
 */
internal object RequestAdCallback : (IMediationMgr) -> Unit {
  override fun invoke(mediationMgr: IMediationMgr) {
    mediationMgr.requestAdAsync("page_ad_save", "edit_create")
  }
}
