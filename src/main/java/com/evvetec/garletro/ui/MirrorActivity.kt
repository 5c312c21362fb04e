package com.evvetec.garletro.ui

import android.view.LayoutInflater
import app.ui.binding.ActivityMirrorBinding
import com.model.base.base.BaseActivity

/**
 * Mirror screen, opened from the magnifier home. For now it only shows its layout and closes on
 * its back area; the front-camera preview and the frame shop come with the screen's own issue.
 */
class MirrorActivity : BaseActivity<ActivityMirrorBinding>() {

    override fun createBinding(inflater: LayoutInflater) = ActivityMirrorBinding.inflate(inflater)

    override fun init() {
        super.init()
        viewBinding.mirrorBackArea.setOnClickListener { finish() }
    }
}
