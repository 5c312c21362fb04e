/*
 * Splash screen built on CMSplashActivity that fills in its hooks: an ad key, a 2000 ms delay, a
 * plain container, no permissions, and dialog texts from PermissionTexts. Whether the user grants,
 * is asked for a rationale or is denied, the flow goes to onSplashPermissionGet and then
 * showSplashAd; refusing the policy jumps straight to goToMain. onCreate may also start the step
 * counter service. goToMain forwards the launch extras to MainActivity and then closes the splash.
 */
package com.alvaza.cmmagnify

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat

import cm.logic.tool.CMSplashActivity

import com.alvaza.cmmagnify.main.MainActivity
import com.draratia.app.main.StepCounterService

import app.module.magnify.PermissionTexts
import app.util2.StatusBarUtils
import app.data.AppFactory as HealthFactory
import app.settings.AppSettings

class SplashActivity : CMSplashActivity() {

    override fun getSplashAdKey() = "splash_ad"

    override fun getDelayTime() = 2000L

    override fun getContainer(): ViewGroup {
        return RelativeLayout(this)
    }

    override fun requestAd() {
        
    }

    override fun getPermissions() = arrayOf<String>()

    override fun getPermissionDialogContent(): SpannableString {
        return PermissionTexts.INSTANCE.buildPermissionHint(permissions.toList())
    }

    override fun getPolicyDialogContent(): SpannableString {
        return PermissionTexts.INSTANCE.buildPolicyText(permissions.toList())
    }

    override fun goToMain() {
        val extra = intent?.getIntExtra("notification_wifi_status", -1)
        val from = intent?.getStringExtra("from")
        val intent = Intent(this, MainActivity::class.java)
        // Forwards the wifi status unless it is the -1 default for an absent extra. For example, a
        // status of 1 is passed on, and a missing one is skipped.
        if (extra == null || extra != -1) {
            intent.putExtra("notification_wifi_status", extra)
        }
        // This CLEAR_TASK flag is kept when NEW_TASK is added below, so both reach the started
        // intent.
        if (!StatusBarUtils.isHuawei()) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        intent.putExtra("from", from)
        // addFlags ORs NEW_TASK into the flags; where isHuawei() is true, NEW_TASK is the only
        // flag set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // Finishing removes the splash so that back does not return to it.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The health module's step counter, as its own splash started it, while the ongoing bar is on
        if (HealthFactory.getInstance().createInstance(AppSettings::class.java).isGoingOnEnabled) {
            // A foreground-service start is used, so the service runs even while the app is in the
            // background.
            ContextCompat.startForegroundService(this, Intent(this, StepCounterService::class.java))
        }
    }

    override fun onSplashPermissionGet() {
        super.onSplashPermissionGet()
        showSplashAd()
    }

    override fun onUserRefusePolicy() {
        goToMain()
    }

    override fun onUserAgreePolicy() {
    }

    /**
     * A rationale request and a denial both continue like a grant, so the splash ad path runs
     * whatever the permission outcome.
     */
    override fun onPermissionRation(noPermissions: List<String>) {
        onSplashPermissionGet()
    }

    override fun onPermissionDenied(permissions: List<String>) {
        onSplashPermissionGet()
    }
}
