/*
 * Releases the mediation ad slot keyed "page_ad_save", the same key that RequestAdCallback
 * requests.
 */
package com.bramerel.app.main.image

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

/** 释放保存页广告位资源。 */
internal object ReleaseAdCallback : (IMediationMgr) -> Unit {
  override fun invoke(mediationMgr: IMediationMgr) {
    mediationMgr.releaseAd("page_ad_save")
  }
}
