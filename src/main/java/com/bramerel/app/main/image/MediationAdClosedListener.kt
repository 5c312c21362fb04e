/*
 * Listens to the mediation manager and resumes the editing activity's pending flow only when the
 * ad keyed "page_ad_save" closes. Every other ad key is ignored.
 */
package com.bramerel.app.main.image

import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig

/**
 * 保存页广告关闭后恢复流程的监听器。
 */
internal class MediationAdClosedListener(
  private val activity: EditImageActivity
) : SimpleMediationMgrListener() {
  override fun onAdClosed(iMediationConfig: IMediationConfig, ext: Any?) {
    if (iMediationConfig.adKey == "page_ad_save") {
      activity.onPendingResume()
    }
  }
}
