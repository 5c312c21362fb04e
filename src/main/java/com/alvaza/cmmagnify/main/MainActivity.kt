/*
 * Main screen that hosts the tab pages in a ViewPager that cannot be swiped and is driven only by
 * the tab layout. init() sets a transparent status bar, builds the pager, logs the show and
 * registers three bus events that open the font-size dialog, the privacy policy and the user
 * agreement. The adapter creates each page's fragment lazily from the tab provider and caches it
 * in an array it shares with setupViewPager. Pressing back twice within two seconds shows an exit
 * ad and then finishes the activity.
 */
package com.alvaza.cmmagnify.main

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.TabManager
import app.databinding.ActivityMainBinding
import app.util2.LegalPageNavigator
import app.util2.StatusBarUtils
import cm.lib.utils.Bus
import cm.lib.utils.UtilsLog
import cm.lib.utils.getMediationMgr
import cm.lib.utils.showToast
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.main.dialog.SetFontSizeDialog
import com.model.base.base.BaseActivity

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Provider created once per activity instance; it supplies both the page count and each page's
     * fragment by position.
     */
    val tabs = TabManager.instance.createProvider()

    /**
     * Starts at 0, so the first back press always falls into the toast branch.
     */
    private var lastBackPressTime: Long = 0

    override fun createBinding(inflater: LayoutInflater) = ActivityMainBinding.inflate(inflater)

    fun setupViewPager() {
        // With swiping turned off, pages change only through the tab select listener below.
        viewBinding.viewPager.setNoScroll(true)
        // A limit equal to the tab count keeps every page on either side of the current one, so a
        // page's view is not destroyed once it is created.
        viewBinding.viewPager.offscreenPageLimit = tabs.getTabCount()
        val fragmentCount = tabs.getTabCount()

        // One slot per tab; the adapter fills each slot on first request and reuses it afterwards.
        val fragments = Array<Fragment?>(fragmentCount) { null }
        val pageViewPager = viewBinding.viewPager
        val adapter = TabPagerAdapter(fragmentCount, fragments, this, supportFragmentManager)
        pageViewPager.adapter = adapter
        viewBinding.viewPager.addOnPageChangeListener(PageChangeListener())

        // 绑定Tab和ViewPager
        val tabLayout = viewBinding.tabLayout
        tabLayout.bindViewPager(pageViewPager)
        tabLayout.setup(0)
        tabLayout.setOnTabSelectListener { index, position ->
            viewBinding.viewPager.setCurrentItem(position, false)
        }
    }

    override fun init() {
        StatusBarUtils.setTransparentStatusBar(this)
        setupViewPager()
        UtilsLog.log("main", "show", null)
        Bus.registerEventType(this, "event_type_show_font_size_dialog") {
            SetFontSizeDialog(this).show(clickOutsideDismiss = true, canDismiss = true)
        }
        Bus.registerEventType(this, "event_open_policy") {
            LegalPageNavigator.instance.openPrivacyPolicy(this)
        }
        Bus.registerEventType(this, "event_open_term") {
            LegalPageNavigator.instance.openUserAgreement(this)
        }
    }

    companion object {
        /** Opens the main screen from outside an activity too (the health module's pages and notifications). */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onBackPressed() {
        // Example: a press at 5000 ms with last 0 gives a difference over 2000, so the time is
        // recorded and the tip shown; a second press at 6500 ms gives 1500, so execution reaches
        // the exit ad.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis()
            getString(R.string.exit_app_tip).showToast()
            return
        }
        // The exit ad is requested before super.onBackPressed() finishes the activity.
        getMediationMgr().showAdPage(this, "page_ad_exit", "main")
        super.onBackPressed()
    }

    private class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int){}

        override fun onPageSelected(position: Int) {


        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private class TabPagerAdapter(
        private val pageCount: Int,
        private val fragments: Array<Fragment?>,
        private val activity: MainActivity,
        manager: FragmentManager
    ) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return pageCount
        }

        /**
         * Returns the cached fragment, or asks the tab provider for one and stores it so later
         * calls return the same instance.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = fragments[position]
            if (fragment == null) {
                fragment = activity.tabs.createFragment(position)
                fragments[position] = fragment
            }
            return fragment
        }
    }
}
