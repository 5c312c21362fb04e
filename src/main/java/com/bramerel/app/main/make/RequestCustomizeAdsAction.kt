/*
 * Starts async requests for the customize ad and then the watermark ad, both tagged
 * button_customize.
 */
package com.bramerel.app.main.make

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

object RequestCustomizeAdsAction : (IMediationMgr) -> Unit {
    override fun invoke(it: IMediationMgr) {
        it.requestAdAsync("page_ad_customize", "button_customize")
        it.requestAdAsync("page_ad_watermark", "button_customize")
    }
}
