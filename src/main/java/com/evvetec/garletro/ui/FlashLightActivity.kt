package com.evvetec.garletro.ui

import android.view.LayoutInflater
import app.ui.binding.FlashLightBinding
import com.model.base.base.BaseActivity

/**
 * Torch screen, opened from the magnifier home. For now it only shows its layout and closes on
 * its back area; the torch itself comes with the screen's own issue.
 */
class FlashLightActivity : BaseActivity<FlashLightBinding>() {

    override fun createBinding(inflater: LayoutInflater) = FlashLightBinding.inflate(inflater)

    override fun init() {
        super.init()
        viewBinding.flashBackArea.setOnClickListener { finish() }
    }
}
