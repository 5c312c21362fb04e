package app.photo.core.ad

import cm.tt.cmmediationchina.core.`in`.IMediationConfig

/**
 * Runs the block only when this config is the ad with the given key.
 */
inline fun IMediationConfig.ifSameAdKey(adKey: String, block: () -> Unit) {
    if (this.adKey == adKey) {
        block()
    }
}
