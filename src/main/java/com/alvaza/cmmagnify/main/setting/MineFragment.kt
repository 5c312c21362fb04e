/*
 * Settings tab that, once loadData runs, wires its rows to the legal pages, the feedback and about
 * screens and a cache-clear action, and shows a banner ad. The cache figure is a float kept in
 * MMKV rather than a measured size: growCache raises it on resume at most once every three
 * minutes, clearCache resets it to zero and formatCacheSize turns it into text. bannerAdShown is
 * shared between the immediate show and the ad listener, so a banner that loads later is only
 * shown if none has been shown yet.
 */
package com.alvaza.cmmagnify.main.setting

import android.content.Intent
import android.view.LayoutInflater
import app.databinding.FragmentMainSettingBinding
import app.ui.fragment.LazyLoadFragment
import app.util2.LegalPageNavigator
import app.util3.RequestUtils
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.invisible
import cm.lib.utils.showToast
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.alibaba.android.arouter.facade.annotation.Route
import java.text.DecimalFormat

/**
 * 我的
 */
@Route(path = "/mine/MineFragment")
class MineFragment : LazyLoadFragment<FragmentMainSettingBinding>() {
    override fun createBinding(inflater: LayoutInflater): FragmentMainSettingBinding {
        return FragmentMainSettingBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()
        UtilsLog.log("my", "show", null)
        // The value grows before it is formatted, so the label already includes this resume's
        // increase.
        growCache()
        viewBinding.viewCleanCache.tvDescribe?.text = formatCacheSize()
    }

    override fun loadData() {
        viewBinding.run {
            toolBar.binding?.ivBack?.invisible()

            viewTermOfService.setOnClickListener {
                LegalPageNavigator.instance.openUserAgreement(requireContext())
            }
            viewPrivacyLink.setOnClickListener {
                LegalPageNavigator.instance.openPrivacyPolicy(requireContext())
            }
            viewFeedback.setOnClickListener {
                startActivity(Intent(requireContext(), SuggestActivity::class.java))
            }
            viewAboutUs.setOnClickListener {
                startActivity(Intent(requireContext(), AboutActivity::class.java))
            }
            viewCleanCache.setOnClickListener {
                clearCache()
            }

            // 横幅广告
            val mediationMgr = RequestUtils.getMediationManager()
            // A banner that is already loaded is shown at once, and the return value of showAdView
            // records whether it appeared.
            if (mediationMgr.isAdLoaded("view_ad_banner")) {
                bannerAdShown = mediationMgr.showAdView("view_ad_banner", flContainer)
            }
            mediationMgr.addListener(this@MineFragment, object : SimpleMediationMgrListener() {
                override fun onAdImpression(config: IMediationConfig, adInfo: Any?) {
                    super.onAdImpression(config, adInfo)
                    // An impression from the banner key marks it as shown, which stops onAdLoaded
                    // below from showing it again.
                    if (config.getAdKey() == "view_ad_banner") bannerAdShown = true
                }

                override fun onAdLoaded(config: IMediationConfig, adInfo: Any?) {
                    super.onAdLoaded(config, adInfo)
                    if (!bannerAdShown && config.getAdKey() == "view_ad_banner") {
                        mediationMgr.showAdView("view_ad_banner", viewBinding.flContainer)
                    }
                }
            })
        }
    }

    fun growCache() {
        val lastTime = UtilsMMkv.getLong("last_add_cache_time")
        // 3 * 60 * 1000 = 180000 ms; a missing stored time reads as a very old time, so the first
        // resume always grows the value.
        if (System.currentTimeMillis() - lastTime > 3 * 60 * 1000) {
            var value = UtilsMMkv.getFloat("browser_cache")
            // Math.random() is in [0, 1), so the increase lies in [0.3, 0.5); for example, 1.2
            // plus 0.37 gives 1.57.
            val random = Math.random().toFloat() * 0.2f + 0.3f
            value += random
            UtilsMMkv.putFloat("browser_cache", value)
            UtilsMMkv.putLong("last_add_cache_time", System.currentTimeMillis())
        }
    }

    fun clearCache() {
        UtilsMMkv.putFloat("browser_cache", 0f)
        // The label is set directly, and it matches what formatCacheSize would return for 0.
        viewBinding.viewCleanCache.tvDescribe?.text = "0MB"
        "缓存已清理".showToast()
        UtilsLog.log("clear", "click", null)
    }

    fun formatCacheSize(): String {
        val cacheData = UtilsMMkv.getFloat("browser_cache")
        // "#.#" keeps at most one decimal, so 1.57 becomes "1.6MB" and 0 becomes "0MB".
        val df = DecimalFormat("#.#")
        return df.format(cacheData) + "MB"
    }

    var bannerAdShown = false
}
