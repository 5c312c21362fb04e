/*
 * About screen that sets a transparent status bar and shows the app's version name, read through
 * the application from CMLibFactory. It hands taps on the icon to an easter-egg clicker and opens
 * the user agreement or the privacy policy from two rows.
 */
package com.alvaza.cmmagnify.main.setting

import android.view.LayoutInflater
import app.databinding.ActivityAboutBinding
import app.util2.EasterEggClicker
import app.util2.LegalPageNavigator
import app.util2.StatusBarUtils
import cm.lib.CMLibFactory
import cm.lib.utils.UtilsApp
import com.model.base.base.BaseActivity

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    override fun createBinding(inflater: LayoutInflater): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(inflater)
    }

    override fun init() {
        StatusBarUtils.setTransparentStatusBar(this)
        viewBinding.run {
            // One clicker instance receives every icon tap for the life of this screen.
            val logSwitch = EasterEggClicker()
            ivIcon.setOnClickListener { logSwitch.onDebugClick(it) }
            tvVersion.text = UtilsApp.getMyAppVersionName(CMLibFactory.getApplication())

            viewUserAgreement.setOnClickListener {
                LegalPageNavigator.instance.openUserAgreement(this@AboutActivity)
            }
            viewPrivacyPolicy.setOnClickListener {
                LegalPageNavigator.instance.openPrivacyPolicy(this@AboutActivity)
            }
        }
    }
}
