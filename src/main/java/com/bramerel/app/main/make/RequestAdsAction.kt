/*
 * Starts async requests for three ads, watermark, customize and save, all tagged with the make_pic
 * source string.
 */
package com.bramerel.app.main.make

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

object RequestAdsAction : (IMediationMgr) -> Unit {
    override fun invoke(it: IMediationMgr) {
        it.requestAdAsync("page_ad_watermark", "make_pic")
        it.requestAdAsync("page_ad_customize", "make_pic")
        it.requestAdAsync("page_ad_save", "make_pic")
    }
}
