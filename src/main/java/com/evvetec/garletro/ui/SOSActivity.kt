package com.evvetec.garletro.ui

import android.view.LayoutInflater
import app.ui.binding.ActivitySosBinding
import com.model.base.base.BaseActivity

/**
 * SOS screen, opened from the magnifier home. For now it only shows its layout and closes on its
 * back area or its close control.
 */
class SOSActivity : BaseActivity<ActivitySosBinding>() {

    override fun createBinding(inflater: LayoutInflater) = ActivitySosBinding.inflate(inflater)

    override fun init() {
        super.init()
        viewBinding.sosBackArea.setOnClickListener { finish() }
        viewBinding.sosClose.setOnClickListener { finish() }
    }
}
