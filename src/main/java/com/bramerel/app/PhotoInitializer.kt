/*
 * Starts the app's shared services and keeps ad settings current: init saves the server, registers
 * the application with PhotoFactory, starts the share manager and listens to the config manager,
 * whose completed loads or requests are parsed by AdConfig. initAdRequest ties a listener to the
 * mediation manager that re-requests the save-page ad after each impression, and requestAds
 * answers through an optional loader.
 */
package com.bramerel.app

import android.app.Application
import androidx.fragment.app.Fragment
import app.config.AdConfig
import app.core2.PhotoFactory
import cm.lib.CMLibFactory
import cm.lib.utils.UtilsApp
import cm.lib.utils.UtilsJson
import cm.lib.utils.useMediationMgr
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.config.`in`.IConfigMgrListener
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import org.json.JSONObject

object PhotoInitializer {

    /**
     * Never assigned here, so requestAds calls back at once until a loader is set.
     */
    private var adLoader: ((ActivityContext, (list: List<String>) -> Unit) -> Unit)? = null

    /**
     * Holds "empty" until init replaces it with the given server.
     */
    var  server : String = "empty"

    var channelInfo: ChannelInfo? = null

    /**
     * Falls back to "c1" while no channel info is set.
     */
    val channelId: String
        get() = channelInfo?.channelId ?: "c1"

    val channelName: String
        get() = channelInfo?.channelName ?: ""

    val appVersion: String
        get() = UtilsApp.getMyAppVersionName(CMLibFactory.getApplication())

    /**
     * Call once at startup; config updates reach AdConfig only after the listener added here is in
     * place.
     */
    fun init(application: Application, server: String, tuId: String) {
        this.server = server
        PhotoFactory.setApplication(application)
        UtilsJson.addFactory(PhotoFactory.getInstance())
        PhotoFactory.getInstance().createInstance(app.share.ShareManager::class.java).init()
        CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).addListener(ConfigListener())

    }

    fun initAdRequest(fragment: Fragment){
        // Each call replaces the stored listener with a new one bound to the mediation manager,
        // and adds it for the given fragment.
        useMediationMgr{
            listener = AdImpressionListener(this)
            addListener(fragment, listener)
        }
    }

    class ConfigListener : IConfigMgrListener {

        /**
         * Both callbacks ignore the success flag and skip parsing when the manager has no config.
         */
        override fun onLoadConfigAsyncComplete(sucess: Boolean) {
            var config : JSONObject = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).config ?: return
            applyConfig(config)
        }

        override fun onRequestConfigAsyncComplete(sucess: Boolean) {
            var config : JSONObject = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).config ?: return
            applyConfig(config)
        }

    }

    private  fun applyConfig(config: JSONObject) {
        PhotoFactory.getInstance().createInstance(AdConfig::class.java).parseConfig(config)
    }

    // Re-requests the save-page ad each time it has been shown
    private class AdImpressionListener(val mgr: IMediationMgr): SimpleMediationMgrListener() {
        override fun onAdImpression(iMediationConfig: IMediationConfig, extra: Any?) {
            super.onAdImpression(iMediationConfig, extra)
            if(iMediationConfig.adKey == "page_ad_save"){
                mgr.requestAdAsync("page_ad_save", "impression")
            }
        }
    }

    private var listener: SimpleMediationMgrListener? = null

    fun requestAds(activityContext: ActivityContext, callback: (list: List<String>) -> Unit) {
        // With a loader set, invoke returns Unit, so the empty-list fallback does not run and the
        // loader alone must call back.
        adLoader?.invoke(activityContext, callback) ?: callback(emptyList())
    }

    interface ChannelInfo {
        val channelName: String
        val channelId: String
    }
}
