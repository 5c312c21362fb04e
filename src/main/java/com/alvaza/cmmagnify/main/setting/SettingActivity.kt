/*
 * Hosts the routed mine fragment in fl_container beneath a transparent status bar; if the route
 * gives no fragment, init returns and the container stays empty.
 */
package com.alvaza.cmmagnify.main.setting

import android.view.LayoutInflater
import app.databinding.ActivityAppSettingBinding
import app.util2.StatusBarUtils
import cm.lib.utils.navigationFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvaza.cmmagnify.R
import com.model.base.base.BaseActivity

@Route(path = "/app/SettingActivity")
class SettingActivity: BaseActivity<ActivityAppSettingBinding>() {
    override fun createBinding(inflater: LayoutInflater): ActivityAppSettingBinding {
        return ActivityAppSettingBinding.inflate(inflater)
    }

    override fun init() {
        super.init()
        StatusBarUtils.setTransparentStatusBar(this)

        val fragment0 = navigationFragment("/mine/MineFragment") ?: return
        // Using replace means any fragment already in the container is removed.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment0).commit()
    }
}
