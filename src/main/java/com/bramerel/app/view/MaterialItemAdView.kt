/*
 * Shows a native ad for one list position inside a padded, margined container and caches that
 * container per position so it can be reattached on rebind. A nested listener reacts to the
 * mediation manager. On impression it requests the next ad, and on load it fills a position that
 * has no container yet. The listener is registered at construction and on attach and removed on
 * detach. Callers set the ad key and position before showAd.
 */
package com.bramerel.app.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.support.BundleFactory
import app.util5.AdManager
import cm.lib.utils.dp2px
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.bramerel.app.R

class MaterialItemAdView : FrameLayout {

    /**
     * Maps a position to its ad container; a null value records that no ad was loaded when that
     * position was last shown.
     */
    private var layoutCache = HashMap<Int, FrameLayout?>()

    private val mediationMgr: IMediationMgr = AdManager.getMediationMgr()

    private var adKey: String = "view_ad_material"

    /**
     * -1 until setShowPosition is called, so ads shown before then share the -1 entry.
     */
    private var showPosition: Int = -1

    private var mediationListener = MaterialAdListener()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        registerListener()
    }

    /**
     * With an activity context the activity-scoped overload is used; otherwise the listener is
     * added without one.
     */
    private fun registerListener() {
        if (context == null || context is AppCompatActivity) {
            mediationMgr.addListener(context as AppCompatActivity, mediationListener)
        } else {
            mediationMgr.addListener(mediationListener)
        }
    }


    private fun attachView(child: View, parent: ViewGroup?) {
        // A view can have only one parent and addView throws otherwise, so a cached container is
        // detached from its previous holder first.
        if (child.parent != null) {
            (child.parent as ViewGroup).removeView(child)
        }
        parent?.also {
            it.removeAllViews()
            it.addView(child)
        }
    }

    // Reuses the ad container cached for the current position, or builds one when an ad is loaded.
    fun showAd() {
        // A cached container wins; only a missing or null entry falls through to checking for a
        // loaded ad.
        if (layoutCache.containsKey(showPosition) && layoutCache[showPosition] != null) {
            layoutCache[showPosition]?.also {
                attachView(it,this)
            }
        } else {
            if (mediationMgr.isAdLoaded(adKey)) {
                val childContainer = FrameLayout(context)
                val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                lp.setMargins(dp2px(16), 0, dp2px(16), 0)
                childContainer.layoutParams = lp
                childContainer.setBackgroundResource(R.drawable.bg_ad_view)
                childContainer.setPadding(dp2px(3), dp2px(3), dp2px(3), dp2px(3))
                // Only the default key passes an extra bundle to showAdView.
                if (adKey == "view_ad_material") {
                    val bundle = BundleFactory.INSTANCE.createBundle()
                    mediationMgr.showAdView(adKey, childContainer, bundle)
                } else {
                    mediationMgr.showAdView(adKey, childContainer)
                }

                attachView(childContainer, this)
                layoutCache[showPosition] = childContainer
                UtilsLog.logD("treasure_ct", "has ad")
            } else {
                // Storing null lets onAdLoaded see this position as still empty and call showAd
                // when an ad arrives.
                layoutCache[showPosition] = null
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerListener()
    }

    override fun onDetachedFromWindow() {
        mediationMgr.removeListener(mediationListener)
        super.onDetachedFromWindow()
    }

    fun setAdKey(adKey: String) {
        this.adKey = adKey
    }

    fun setShowPosition(showPosition: Int) {
        this.showPosition = showPosition
    }

    inner class MaterialAdListener : SimpleMediationMgrListener() {

        // Requests the next ad as soon as the current one has been shown.
        override fun onAdImpression(config: IMediationConfig, view: Any?) {
            super.onAdImpression(config, view)
            if (TextUtils.equals(config.adKey, adKey)) {
                // Width is the screen width minus 38dp, given in dp. For example, at density 3 on
                // a 1080px screen, 1080 − 114 = 966px, which is 322dp. Height is passed as 0.
                mediationMgr.requestAdAsync(
                    adKey,
                    "impression",
                    UtilsSize.pxToDp(context, UtilsSize.getScreenWidth(context).toFloat() - dp2px(38)),
                    0
                )
                UtilsLog.logD("treasure_ct", "onAdImpression:${config.adKey}")
            }
        }

        override fun onAdLoaded(config: IMediationConfig, adId: Any?) {
            super.onAdLoaded(config, adId)
            UtilsLog.logD("treasure_ct", "onAdLoaded:${config.adKey}")
            // Only ads for this view's key fill a position that has no cached container; positions
            // that already have one are left unchanged.
            if (TextUtils.equals(config.adKey, adKey) &&
                (!layoutCache.containsKey(showPosition) || layoutCache[showPosition] == null)
            ) {
                showAd()
            }
        }
    }

}
