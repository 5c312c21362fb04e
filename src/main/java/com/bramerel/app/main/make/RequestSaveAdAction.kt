/*
 * Starts a single async request for the save ad, tagged button_save.
 */
package com.bramerel.app.main.make

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

object RequestSaveAdAction : (IMediationMgr) -> Unit {
    override fun invoke(it: IMediationMgr) {
        it.requestAdAsync("page_ad_save", "button_save")
    }
}
