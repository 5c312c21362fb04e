/*
 * Asks the mediation manager to release the two ads keyed page_ad_customize and page_ad_save.
 */
package com.bramerel.app.main.make

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

/**
 * 释放广告资源
 */
object ReleaseAdsAction : (IMediationMgr) -> Unit {
    override fun invoke(it: IMediationMgr) {
        it.releaseAd("page_ad_customize")
        it.releaseAd("page_ad_save")
    }
}
