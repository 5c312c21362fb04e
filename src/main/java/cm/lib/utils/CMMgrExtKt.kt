/*
 * Helpers over three factories. Two reified functions fetch an ICMObj by class. The others get the
 * mediation manager and either run a block on it or attach a lifecycle-bound listener that fires
 * an action once for one ad key. requestOrShowPageAd tries show, then an existing load, then a new
 * request, and reports the outcome as an AdStatus.
 */
@file:JvmName("CMMgrExtKt")

package cm.lib.utils

import androidx.lifecycle.LifecycleOwner
import android.app.Activity
import cm.lib.CMLibFactory
import cm.lib.core.`in`.ICMObj
import cm.logic.CMLogicFactory
import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The reified type supplies the class object to createInstance, and the Elvis throw turns a null
 * result into NullPointerException, so the return type is non-null.
 */
inline fun <reified M : ICMObj> getLibMgr() = CMLibFactory.getInstance()
    .run { createInstance(M::class.java) } ?: throw NullPointerException()


inline fun <reified M : ICMObj> getLogicMgr() = CMLogicFactory.getInstance()
    .run { createInstance(M::class.java) } ?: throw NullPointerException()

fun getMediationMgr(): IMediationMgr =
    CMMediationFactory.getInstance().createInstance(IMediationMgr::class.java)


fun doOnAdClosed(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    val mediationMgr = getMediationMgr()
    // getAndSet(true) tests and sets in one step, so only the first matching callback runs the
    // action, even if several events arrive for the same key.
    val boolInvoke = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {

        override fun onAdClosed(iMediationConfig: IMediationConfig, o: Any?) {
            if (iMediationConfig.adKey == adKey && !boolInvoke.getAndSet(true)) {
                action.invoke(mediationMgr)
            }
        }
    }, lifecycleOwner)
}

fun doOnAdGetRewardAndClosed(
    lifecycleOwner: LifecycleOwner,
    adKey: String,
    action: IMediationMgr.() -> Unit
) {
    // This is set only by a reward for this key, so the close handler runs the action only when
    // such a reward arrived before the close.
    var reward = false
    val mediationMgr = getMediationMgr()
    val boolInvoke = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {

        override fun onAdReward(iMediationConfig: IMediationConfig, o: Any?) {
            if (iMediationConfig.adKey == adKey) {
                reward = true
            }
        }

        override fun onAdClosed(iMediationConfig: IMediationConfig, o: Any?) {
            if (reward && iMediationConfig.adKey == adKey) {
                if (!boolInvoke.getAndSet(true)) {
                    action.invoke(mediationMgr)
                }
            }
        }
    }, lifecycleOwner)
}

fun doOnAdImpression(
    lifecycleOwner: LifecycleOwner,
    adKey: String,
    action: IMediationMgr.() -> Unit
) {
    val mediationMgr = getMediationMgr()
    val boolInvoke = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {

        override fun onAdImpression(iMediationConfig: IMediationConfig, o: Any?) {
            if (iMediationConfig.adKey == adKey && !boolInvoke.getAndSet(true)) {
                action.invoke(mediationMgr)
            }
        }
    }, lifecycleOwner)
}


fun useMediationMgr(action: IMediationMgr.() -> Unit) =
    getMediationMgr().apply { action.invoke(this) }


/**
 * 能展示则展示广告，否则请求加载，并返回广告状态
 */
fun IMediationMgr.requestOrShowPageAd(
    activity: Activity, adKey: String,
    requestScene: String, showScene: String,
    isAsync: Boolean = false
): AdStatus {
    // If the show succeeds, the call ends. A load already in progress returns LOADING without a
    // second request. Otherwise a new async request is started, and a false result from it maps to
    // FAIL_REQUEST.
    return if (showAdPage(activity, adKey, showScene)) {
        AdStatus.SHOW_SUCCESS
    } else if (isAdLoading(adKey)) {
        AdStatus.LOADING
    } else if (requestAdAsync(adKey, requestScene)) {
        AdStatus.LOADING
    } else {
        AdStatus.FAIL_REQUEST
    }
}
