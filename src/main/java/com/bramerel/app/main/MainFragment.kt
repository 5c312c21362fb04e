/*
 * Main screen fragment with a two-page pager, a hot recommendation page and a daily update page,
 * kept in step with a tab strip and a Lottie indicator. onViewCreated builds the pager and tabs,
 * then reads and clears the stored first-open flag, which onResume later uses to choose which
 * guide dialog to show. onStart and requestAd ask the mediation manager for several ad slots under
 * the "picture_create" scene. requestAd shows the icon ad at once if it is loaded, or shows it
 * when it loads. When ThemeManager is enabled, the fragment also sets the global refresh header
 * and footer and the no-network page style.
 */
package com.bramerel.app.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import cm.lib.utils.UtilsSp
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.google.android.material.tabs.TabLayout
import com.bramerel.app.R
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.fragments.DailyUpdateFragment
import com.bramerel.app.main.fragments.HotRecommendFragment
import com.bramerel.app.main.setting.MineActivity
import com.bramerel.app.view.StateTextView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zy.multistatepage.MultiStateConfig
import com.zy.multistatepage.MultiStatePage
import app.support.AdListener
import app.support.BundleFactory
import app.core2.PhotoFactory
import app.config.AdConfig
import app.analytics.PictureLog
import app.ui.util.ResourceExt.getColor
import app.ui.util.ResourceExt.getDimension
import app.hot.list.AdRequests
import cm.lib.tool.CMBaseFragment
import lib.photo.common.ui.base.TabPagerAdapter
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.ThemeManager
import cm.lib.utils.gone

class MainFragment : CMBaseFragment(), AdListener {
    /**
     * Preference key read with a default of true and then written as false, so only a view
     * creation that finds no stored false sees a first open.
     */
    private val firstOpenKey = "is_first_open"
    /**
     * Each view getter calls requireView and findViewById on every access, so it throws if used
     * before the view exists or after it is destroyed.
     */
    private val llIconAdContainer: LinearLayout get() = requireView().findViewById(R.id.llIconAdContainer)
    private val relativeLayout: RelativeLayout get() = requireView().findViewById(R.id.relativeLayout)
    private val flAdContainer: FrameLayout get() = requireView().findViewById(R.id.flAdContainer)
    private val viewPager: ViewPager get() = requireView().findViewById(R.id.viewPager)
    private val indicator: LottieAnimationView get() = requireView().findViewById(R.id.indicator)
    private val tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
    private val imageSetting: View get() = requireView().findViewById(R.id.imageSetting)
    private val iconCloseAd: View get() = requireView().findViewById(R.id.iconCloseAd)
    /**
     * Set in onViewCreated before onResume reads it, so it holds the flag as it was before this
     * launch overwrote it.
     */
    private var firstOpen = false
    /**
     * Kept so that pager page 0 and getHotRecommendFragment refer to the same instance.
     */
    private var hotRecommendFragment: HotRecommendFragment? = null
    /**
     * Created on first access, which is the first onResume.
     */
    val cloudConfigMgr: AdConfig by lazy { PhotoFactory.getInstance().createInstance(AdConfig::class.java) }
    override fun onAdShown() {
        AdManager.getMediationMgr().releaseAd("page_ad_exit")
    }

    /**
     * The container sits below relativeLayout by its measured height, plus offset, plus
     * AppUtils.dp2px(20). With height 300, offset -40 and dp2px(20) returning 60, translationY is
     * 320.
     */
    fun setIconAdOffset(offset: Int) {
        llIconAdContainer?.translationY = relativeLayout.measuredHeight.toFloat() + offset + AppUtils.dp2px(20)
    }

    /**
     * Queues loads for each slot, then shows the icon ad now if it is already loaded. Otherwise it
     * waits on a listener registered with this fragment.
     */
    override fun requestAd(){
        val amgr = AdManager.getMediationMgr()
        amgr.requestAdAsync("view_ad_icon_main", "picture_create")
        AdRequests.loadPictureAd(amgr, "picture_create")
        amgr.requestAdAsync("page_ad_picture_photo", "picture_create")
        amgr.requestAdAsync("page_ad_save", "picture_create")
        amgr.requestAdAsync("page_ad_album_half", "picture_create")
        amgr.requestAdAsync("page_ad_watermark", "picture_create")
        if (amgr.isAdLoaded("view_ad_icon_main")) {
            llIconAdContainer.visibility = View.VISIBLE
            amgr.showAdView("view_ad_icon_main", flAdContainer, BundleFactory.INSTANCE.createStateBundle())
        } else {
            amgr.addLifecycleListener(object : SimpleMediationMgrListener() {
                override fun onAdLoaded(config: IMediationConfig, adObject: Any?) {
                    // The listener is told about every slot that loads, so only the icon slot is
                    // acted on.
                    if ("view_ad_icon_main" == config.adKey) {
                        llIconAdContainer.visibility = View.VISIBLE
                        amgr.showAdView("view_ad_icon_main", flAdContainer, BundleFactory.INSTANCE.createStateBundle())
                    }

                }
            }, this)
        }
    }

    /**
     * Sets the global MultiStatePage config, with a no-network icon and message and an empty
     * loading message, for pages configured after this call.
     */
    fun showNoNetwork() {
        val builder = MultiStateConfig.Builder()
        builder.errorIcon(R.drawable.icon_no_network_2)
        val message = getString(R.string.text_no_network)
        builder.errorMsg(message)
        builder.loadingMsg("")
        builder.retryTextColor(R.color.white)
        builder.loadingColor(R.color.colorBlueMain)
        builder.retryBackground(R.drawable.bg_edit_save)
        val config = builder.build()
        MultiStatePage.config(config)
    }

    /**
     * Sets static default creators, so they affect every SmartRefreshLayout built after this call.
     * Drag rate 0.3 makes the header move at 30% of the finger distance.
     */
    fun setupRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setHeaderMaxDragRate(1f)
            layout.setDragRate(0.3f)
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)
            val header = MaterialHeader(context)
            header.setColorSchemeResources(R.color.colorBlueRight, R.color.colorBlueLeft)
            header
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            val footer = ClassicsFooter(context)
            footer.setDrawableSize(22.0f)
            footer
        }
    }

    companion object {
        /**
         * Does nothing when the fragment is detached. Marking the guide confirmed makes the next
         * onResume on a first open show the guide again once this activity returns, if a guide
         * type is set.
         */
        fun openMineActivity(self: MainFragment, v: View) {
            val context = self.context
            if (context != null) {
                self.startActivity(Intent(context, MineActivity::class.java))
                HotGuideDialog.setGuideConfirmed(true)
                PictureLog.logMe()
            }
        }

        fun hideIconAd(self: MainFragment, v: View) {
            self.llIconAdContainer.gone()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.photo_activity_main, container, false)
    }


    /**
     * Builds the pager with two pages, links tabs and pager both ways, and adds one custom
     * StateTextView tab per adapter page.
     */
    fun intViewPagerTab() {
        hotRecommendFragment = HotRecommendFragment()

        val titles = this.resources.getStringArray(R.array.main_tabs)
        // Moves the tab indicator along with the pager scroll
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Scrolling from page 0 to 1 halfway gives position 0 and offset 0.5, so progress
                // is 0.5. Resting on page 1 gives position 1 and offset 0, so progress is 1.
                if (position == 0) {
                    indicator.setProgress(positionOffset)
                } else {
                    indicator.setProgress(1 - positionOffset)
                }
            }

            override fun onPageSelected(position: Int) {
                // With two pages, the selected position 0 or 1 maps straight onto Lottie progress
                // 0 or 1.
                indicator.setProgress(position.toFloat())
            }
        })
        viewPager.adapter = TabPagerAdapter(childFragmentManager, 2) {
            // Page 1 gets a new DailyUpdateFragment each time the adapter asks for it.
            if (it == 0) hotRecommendFragment ?: HotRecommendFragment() else DailyUpdateFragment()
        }
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        val adapter = viewPager.adapter
        val tabCount = adapter?.count ?: 0
        val context = context
        // Stops before adding tabs when the fragment is detached or the adapter has no pages.
        // main_tabs must hold at least tabCount titles, or titles[index] throws.
        if (context == null || tabCount <= 0) return
        val textSizeZoomMax = getDimension(R.dimen.text_size_selected, context)
        val textSize = getDimension(R.dimen.text_size_unselected, context)
        val selectColor = getColor(R.color.colorTextSelected, context)
        val unSelectColor = getColor(R.color.colorTextUnSelected, context)
        for (index in 0 until tabCount) {
            val tab = tabLayout.newTab()
            val stateTextView = StateTextView(context, textSizeZoomMax, textSize, selectColor, unSelectColor)
            stateTextView.text = titles[index]
            // The first title is aligned to the start and any later title to the end.
            stateTextView.gravity = if (index == 0) Gravity.START else Gravity.END
            stateTextView.minWidth = AppUtils.dp2px(85)
            stateTextView.typeface = Typeface.DEFAULT_BOLD
            tab.customView = stateTextView

            // Tabs are added by hand, so the tab count and titles follow the adapter count and the
            // string array.
            tabLayout.addTab(tab)
        }

    }

    /**
     * Makes the non-first-open guide show once per fragment instance.
     */
    var showGuide = true
    override fun onResume() {
        super.onResume()
        // The guide only appears when the config allows the main dialog. On a first open it
        // appears after a confirmation with a guide type other than -1, and the confirmation is
        // cleared first so it shows once per confirmation.
        if (cloudConfigMgr.isMainDialogShown()) {
            if (firstOpen) {
                if (HotGuideDialog.isGuideConfirmed() && HotGuideDialog.getGuideType() != -1) {
                    HotGuideDialog.setGuideConfirmed(false)
                    context?.let {
                        // The host context must be an AppCompatActivity, or this cast throws.
                        HotGuideDialog(it as AppCompatActivity, true).show(true, false)
                    }
                }
            } else {
                if (showGuide) {
                    showGuide = false
                    context?.let {
                        HotGuideDialog(it as AppCompatActivity, false).show(true, false)
                    }

                }
            }
        }
    }


    /**
     * Runs on every start, so the exit, picture, slide, material and back ads are requested again
     * each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val amgr = AdManager.getMediationMgr()
        amgr.requestAdAsync("page_ad_exit", "picture_create")
        AdRequests.loadPictureAd(amgr, "picture_create")
        AdRequests.loadSlideAd(amgr, "picture_create")

        amgr.requestAdAsync("page_ad_material", "picture_create")
        amgr.requestAdAsync("page_ad_back", "picture_create")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        intViewPagerTab()

        // Reading before writing false keeps this launch's first-open value. Later view creations
        // read false.
        firstOpen = UtilsSp.getBoolean(firstOpenKey, true)
        UtilsSp.putBoolean(firstOpenKey, false)

        imageSetting.setOnClickListener { openMineActivity(this, it) }
        iconCloseAd.setOnClickListener { hideIconAd(this, it) }
        // The refresh defaults and the no-network page style are set only when ThemeManager is
        // enabled.
        if (ThemeManager.INSTANCE.isEnabled()) {
            setupRefreshLayout()
            showNoNetwork()
        }

    }
    fun getHotRecommendFragment(): HotRecommendFragment? {
        return hotRecommendFragment
    }

}
