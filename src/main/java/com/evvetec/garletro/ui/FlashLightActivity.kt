package com.evvetec.garletro.ui

import android.view.LayoutInflater
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import app.garletro.common.bindCamera
import app.garletro.common.requestCamera
import app.ui.binding.FlashLightBinding
import app.util3.RequestUtils
import cm.logic.utils.ToastUtils
import com.evvetec.cmenlarger.R
import com.model.base.base.BaseActivity

/**
 * Torch screen, opened from the magnifier home: the button switches the back camera's torch on
 * and off. The camera is bound with one analysis use case, since a torch needs an open camera.
 */
class FlashLightActivity : BaseActivity<FlashLightBinding>() {

    private var cameraControl: CameraControl? = null
    private var torchOn = false

    override fun createBinding(inflater: LayoutInflater) = FlashLightBinding.inflate(inflater)

    override fun init() {
        super.init()
        viewBinding.flashBackArea.setOnClickListener { finish() }
        viewBinding.flashButton.setOnClickListener { onFlashClick() }
        // The magnifier home requested this ad when it opened.
        val mediationMgr = RequestUtils.getMediationManager()
        if (mediationMgr.isAdLoaded("view_ad_torch")) {
            mediationMgr.showAdView("view_ad_torch", viewBinding.flashAdContainer)
        }
        window.decorView.post { openCamera() }
    }

    private fun openCamera() {
        requestCamera { granted ->
            if (granted) {
                bindCamera(CameraSelector.DEFAULT_BACK_CAMERA, ImageAnalysis.Builder().build()) {
                    cameraControl = it.cameraControl
                }
            }
        }
    }

    private fun onFlashClick() {
        // Without the camera there is no torch: the tap asks for it again.
        val control = cameraControl ?: return openCamera()
        torchOn = !torchOn
        control.enableTorch(torchOn)
        viewBinding.flashButton.setImageResource(if (torchOn) R.drawable.garletro_flash_button_on else R.drawable.garletro_flash_button)
        viewBinding.flashBg.setImageResource(if (torchOn) R.drawable.garletro_flash_bg_on else R.drawable.garletro_flash_bg)
        ToastUtils.show(if (torchOn) "手电筒已打开" else "手电筒已关闭")
    }
}
