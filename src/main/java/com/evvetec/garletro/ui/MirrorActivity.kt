/*
 * Shows the front camera's CameraX preview under a frame picture read from MirrorDataSource's
 * selectedItem, which MirrorShopActivity sets on a pick. init wires the controls and shows the
 * frame at once. It then posts the camera request on the decor view, so the request runs after
 * init returns. Request code 110 ties the shop launch to the frame reload in onActivityResult.
 */
package com.evvetec.garletro.ui

import android.content.Intent
import android.view.LayoutInflater
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import app.factory.AppFactory
import app.factory.mirror.MirrorDataSource
import app.garletro.common.bindCamera
import app.garletro.common.requestCamera
import app.ui.binding.ActivityMirrorBinding
import cm.lib.utils.gone
import cm.lib.utils.visible
import com.model.base.base.BaseActivity

/**
 * Mirror screen, opened from the magnifier home: the front camera's preview under the frame chosen
 * in the mirror shop. Without the camera the permission panel shows; a tap on it asks again.
 */
class MirrorActivity : BaseActivity<ActivityMirrorBinding>() {

    private val mirrorDataSource: MirrorDataSource by lazy {
        AppFactory.getSharedInstance().createInstance(MirrorDataSource::class.java)
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityMirrorBinding.inflate(inflater)

    override fun init() {
        super.init()
        viewBinding.mirrorBackArea.setOnClickListener { finish() }
        viewBinding.mirrorShop.setOnClickListener {
            startActivityForResult(Intent(this, MirrorShopActivity::class.java), 110)
        }
        viewBinding.requestPermission.setOnClickListener { openCamera() }
        // The frame is shown before the camera request, so it appears even while permission is
        // pending or denied.
        showFrame()
        window.decorView.post { openCamera() }
    }

    private fun showFrame() {
        viewBinding.mirrorFrame.setImageResource(mirrorDataSource.selectedItem.imgResId)
    }

    private fun openCamera() {
        requestCamera { granted ->
            if (granted) {
                viewBinding.requestPermission.gone()
                val preview = Preview.Builder().build()
                // The preview use case draws into the mirrorPreview view through that view's
                // surface provider.
                preview.setSurfaceProvider(viewBinding.mirrorPreview.surfaceProvider)
                // Nothing is needed from the bound camera here, so the callback is empty.
                bindCamera(CameraSelector.DEFAULT_FRONT_CAMERA, preview) {}
            } else {
                viewBinding.requestPermission.visible()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 110 is the mirror shop; a pick there sets RESULT_OK.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            showFrame()
        }
    }
}
