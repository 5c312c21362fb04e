/*
 * Hosts a mediation ad inside this frame and keeps one ad container per show position, so a
 * position that comes back re-attaches the container it already built instead of showing a new ad.
 * A listener is registered on construction and again on window attach, and it only reacts to the
 * configured ad key. When an ad loads, it calls refreshAd if the current position has no
 * container, and an impression requests the next ad. setAdKey and setShowPosition choose the key
 * and the map slot that refreshAd uses, so they are set before it runs. Detaching removes the
 * listener.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.bramerel.app.R
import app.support.BundleFactory
import app.util5.AdManager
import app.util5.AppUtils

class PicDetailItemAdView : FrameLayout {

    private val mediationMgr: IMediationMgr = AdManager.getMediationMgr()

    /**
     * Maps a show position to its ad container. A null value records that no ad was loaded when
     * that position refreshed, and it is treated like a missing entry so a later load can fill it.
     */
    private val adLayouts = HashMap<Int, FrameLayout?>()

    private var adKey: String = "view_ad_material"

    /**
     * Key into adLayouts. It stays -1 until setShowPosition is called.
     */
    private var showPosition = -1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        registerAdListener()
    }

    /**
     * An AppCompatActivity context uses the overload that also takes the activity, and any other
     * context registers the listener alone.
     */
    private fun registerAdListener() {
        when (context) {
            is AppCompatActivity -> mediationMgr.addListener(context as AppCompatActivity, adListener)
            else -> mediationMgr.addListener(adListener)
        }
    }

    private val adListener = AdListener()

    inner class AdListener : SimpleMediationMgrListener() {
        override fun onAdImpression(config: IMediationConfig, action: Any?) {
            if (!TextUtils.equals(config.adKey, adKey)) return
            // Asks for the next ad as soon as one is seen, with a width of the screen width less
            // 30dp, converted from px to dp.
            mediationMgr.requestAdAsync(adKey, "impression", UtilsSize.pxToDp(context, (UtilsSize.getScreenWidth(context) - AppUtils.dp2px(30)) * 1f), 0)
        }

        override fun onAdLoaded(config: IMediationConfig, action: Any?) {
            super.onAdLoaded(config, action)
            if (!TextUtils.equals(config.adKey, adKey)) return
            // Refreshes only when the current position lacks a container, so a position already
            // showing an ad keeps it.
            if (!adLayouts.containsKey(showPosition) || adLayouts[showPosition] == null) {
                refreshAd()
            }
        }
    }

    private fun addDivider() {
        val params = LayoutParams(UtilsSize.getScreenWidth(context) - AppUtils.dp2px(24), AppUtils.dp2px(1))
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        val dividerView = View(context)
        dividerView.layoutParams = params
        dividerView.setBackgroundColor(Color.parseColor("#EEEEEE"))
        addView(dividerView)
    }

    private fun moveViewTo(view: View, parent: ViewGroup?) {
        // 从之前的父容器中移除
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }

        // 将view添加到新的父容器中
        parent?.let {
            // Clearing the parent first leaves the moved view as its only child, which also drops
            // any divider added earlier.
            it.removeAllViews()
            it.addView(view)
        }
    }

    fun refreshAd() {
        //each show position keeps the ad view created for it
        if (adLayouts.containsKey(showPosition) && adLayouts[showPosition] != null) {
            adLayouts[showPosition]?.let {
                // Re-attaching empties this view, so the divider has to be added again after the
                // move.
                moveViewTo(it, this)
                addDivider()
            }
        } else if (mediationMgr.isAdLoaded(adKey)) {
            val adLayout = FrameLayout(context)
            val adLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            adLayoutParams.setMargins(AppUtils.dp2px(12), AppUtils.dp2px(12), AppUtils.dp2px(12), AppUtils.dp2px(20))
            adLayout.layoutParams = adLayoutParams
            adLayout.setBackgroundResource(R.drawable.bg_ad_view)
            adLayout.setPadding(AppUtils.dp2px(3), AppUtils.dp2px(3), AppUtils.dp2px(3), AppUtils.dp2px(3))

            // Only this key passes a bundle from BundleFactory to showAdView.
            if (adKey == "view_ad_pic_detail") {
                val bundle = BundleFactory.INSTANCE.createBundle()
                mediationMgr.showAdView(adKey, adLayout, bundle)
            } else {
                mediationMgr.showAdView(adKey, adLayout)
            }
            // The new container replaces this view's children, then the divider is laid over its
            // bottom edge, and the container is cached for the position.
            moveViewTo(adLayout, this)
            addDivider()
            adLayouts[showPosition] = adLayout
            UtilsLog.logD("treasure_ct", "should show ad")
        } else {
            // Marks the position as tried without an ad, so the next onAdLoaded for this key calls
            // refreshAd again.
            adLayouts[showPosition] = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerAdListener()
    }

    override fun onDetachedFromWindow() {
        // Unregisters so ad callbacks stop refreshing this view after it leaves the window;
        // onAttachedToWindow adds the listener back.
        mediationMgr.removeListener(adListener)
        super.onDetachedFromWindow()
    }

    fun setAdKey(adKey: String) {
        this.adKey = adKey
    }

    fun setShowPosition(position: Int) {
        showPosition = position
    }
}
