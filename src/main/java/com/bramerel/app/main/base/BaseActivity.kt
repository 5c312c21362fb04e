/*
 * Base screen that locks portrait orientation, applies the configured theme, attaches a
 * session-tracking fragment callback and, for screens that implement AdListener, calls requestAd
 * on create and onAdShown on destroy. closeWithAd decides whether a back ad is shown before the
 * screen ends. The ad listener it registers, the backAdShown flag and onResume work together so
 * the screen finishes either when that ad closes or when the user returns to it. Subclasses can
 * also turn on an extra onPendingResume hook and make the status bar transparent.
 */
package com.bramerel.app.main.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.support.AdListener
import app.photo.core.ad.ifSameAdKey
import app.core2.PhotoFactory
import app.config.AdConfig
import app.support.ThemeResources
import androidx.appcompat.app.AppCompatActivity
import app.util5.AdManager
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgrListener
import org.json.JSONObject

open class BaseActivity : AppCompatActivity {

    companion object {
        const val TAG = "make"
    }

    /**
     * Kept so onDestroy can unregister the back-ad listener from the mediation manager; it stays
     * null until closeWithAd registers one.
     */
    private var closeAdListener: IMediationMgrListener? = null

    /**
     * Set by closeWithAd from showAdPage's result; while true, every onResume finishes the screen,
     * so returning from the ad page ends it.
     */
    protected var backAdShown = false

    /**
     * Not cleared here, so once set, onPendingResume runs on every resume until a subclass sets it
     * back to false.
     */
    private var pendingOnResume = false

    fun setPendingOnResume(pending: Boolean) {
        pendingOnResume = pending
    }

    constructor() : this(0)
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    fun applyTheme() {
        setTheme(ThemeResources.INSTANCE.getThemeStyle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and theme are applied before super.onCreate so the theme is in place before
        // any views are inflated.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        applyTheme()
        super.onCreate(savedInstanceState)
        // Passing true also reports fragments nested inside other fragments to the tracker.
        supportFragmentManager.registerFragmentLifecycleCallbacks(PhotoFactory.getInstance().createInstance(app.tracking.SessionTracker::class.java) as androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks, true)
        if (this is AdListener) {
            this.requestAd()
        }
    }

    override fun onDestroy() {
        if (this is AdListener) {
            this.onAdShown()
        }
        AdManager.getMediationMgr().removeListener(closeAdListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (backAdShown) {
            finish()
        }
        if (pendingOnResume) {
            onPendingResume()
        }
    }

    open fun onPendingResume() {}

    fun closeWithAd() {
        // request app close ad before finish.
        val mgr = AdManager.getMediationMgr()

        val adCfg: AdConfig = PhotoFactory.getInstance().createInstance(AdConfig::class.java)

        val show = adCfg.shouldShowBackAd()

        val jobj = JSONObject()
        UtilsJson.JsonSerialization(jobj, "shouldShowMakeBackAd", show)
        UtilsLog.log(TAG, "back_ad", jobj)

        if (show) {
            // backAdShown records whether the ad page actually opened; the async request that
            // follows loads the next back ad ahead of time.
            val shown = mgr.showAdPage(this, "page_ad_back", "back_click")
            backAdShown = shown
            mgr.requestAdAsync("page_ad_back", "back_click")

            // Only a close of the back ad key finishes the screen, and the listener removes itself
            // first; each impression of that ad requests the next one.
            closeAdListener = object : SimpleMediationMgrListener() {
                override fun onAdClosed(cfg: IMediationConfig, ad: Any?) {
                    if (cfg.adKey == "page_ad_back") {
                        mgr.removeListener(this)
                        finish()
                    }
                }

                override fun onAdImpression(cfg: IMediationConfig, ad: Any?) {
                    cfg.ifSameAdKey("page_ad_back") {
                        mgr.requestAdAsync("page_ad_back", "impression")
                    }
                }
            }

            mgr.addListener(this, closeAdListener)
        }

        // If the ad was not shown, or the config said no, the screen ends at once; otherwise
        // finishing waits for the ad to close or for onResume.
        if (!backAdShown) {
            finish()
        }
    }

    fun makeStatusBarTransparent() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // System bar backgrounds must be drawn by the window for statusBarColor to take effect,
        // and the translucent flag would override it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置全屏效果 设置View.SYSTEM_UI_FLAG_LAYOUT_STABLE和View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        var uiVisibility = window.decorView.systemUiVisibility
        uiVisibility = uiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = uiVisibility

        // 设置颜色透明
        window.statusBarColor = Color.TRANSPARENT
    }

}
