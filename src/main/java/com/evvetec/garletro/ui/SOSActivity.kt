package com.evvetec.garletro.ui

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import app.garletro.common.bindCamera
import app.garletro.common.requestCamera
import app.ui.binding.ActivitySosBinding
import com.model.base.base.BaseActivity

/**
 * SOS screen, opened from the magnifier home: while it shows, the back camera's torch flashes
 * "SOS" in Morse code (three short, three long, three short, then a pause), over and over. The
 * back area and the close control stop the signal and close the screen.
 */
class SOSActivity : BaseActivity<ActivitySosBinding>() {

    companion object {
        /** One Morse unit: a short flash. */
        const val UNIT_MS = 300L

        /** Lengths in units, torch on and off by turns: S (short gaps), O, S, then the gap between words. */
        @JvmField
        val SIGNAL = intArrayOf(1, 1, 1, 1, 1, 3, 3, 1, 3, 1, 3, 3, 1, 1, 1, 1, 1, 7)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var cameraControl: CameraControl? = null
    private var step = 0

    private val nextStep = object : Runnable {
        override fun run() {
            cameraControl?.enableTorch(step % 2 == 0)
            handler.postDelayed(this, SIGNAL[step] * UNIT_MS)
            step = (step + 1) % SIGNAL.size
        }
    }

    override fun createBinding(inflater: LayoutInflater) = ActivitySosBinding.inflate(inflater)

    override fun init() {
        super.init()
        viewBinding.sosBackArea.setOnClickListener { finish() }
        viewBinding.sosClose.setOnClickListener { finish() }
        window.decorView.post {
            requestCamera { granted ->
                if (granted) {
                    bindCamera(CameraSelector.DEFAULT_BACK_CAMERA, ImageAnalysis.Builder().build()) {
                        cameraControl = it.cameraControl
                        handler.post(nextStep)
                    }
                }
            }
        }
    }

    override fun finish() {
        stopSignal()
        super.finish()
    }

    override fun onDestroy() {
        stopSignal()
        super.onDestroy()
    }

    private fun stopSignal() {
        handler.removeCallbacks(nextStep)
        cameraControl?.enableTorch(false)
        cameraControl = null
    }
}
