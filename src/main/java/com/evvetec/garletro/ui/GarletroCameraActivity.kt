/*
 * Runs a magnifier-style camera screen on the back camera with CameraX, where a preview and an
 * image-capture use case are bound to the activity lifecycle. init restores the saved brightness,
 * posts a camera permission request and wires the controls. A grant leads to updateCameraState,
 * which builds the capture use case and starts the provider; bindUseCases then binds, stores the
 * camera handles and restores the zoom. Two seek bars drive window brightness and linear zoom.
 * Their values are saved through UtilsMMkv in onDestroy. A photo chosen from the album is handed
 * to LoupePictureActivity.
 */
package com.evvetec.garletro.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.UseCase
import app.garletro.common.permission.BrightnessHelper
import app.garletro.permission.CameraFileHelper
import app.garletro.permission.PermissionDialogText
import app.ui.binding.ActivityGarletroCameraBinding
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.gone
import cm.lib.utils.visible
import cm.logic.utils.ToastUtils
import cm.logic.utils.UtilsPermission
import com.evvetec.cmenlarger.R
import com.evvetec.garletro.view.VerticalSeekBar
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.model.base.base.BaseActivity
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import java.util.concurrent.Executors
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class GarletroCameraActivity : BaseActivity<ActivityGarletroCameraBinding>() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GarletroCameraActivity::class.java))
        }
    }

    /**
     * Set only when bindUseCases succeeds, so the ?. calls on it do nothing until the camera is
     * bound.
     */
    private var cameraControl: CameraControl? = null
    private var camera: CameraInfo? = null
    /**
     * Assigned in buildImageCapture, which runs only after camera permission is granted; reading
     * it earlier throws, which is why shot clicks return early while the permission prompt is
     * visible.
     */
    private lateinit var mImageCapture: ImageCapture
    private var torchOn = false
    private lateinit var mCameraProvider: ProcessCameraProvider
    private lateinit var mPreview: Preview
    /**
     * Linear zoom in the form passed to setLinearZoom, rounded to two decimals by the zoom
     * listener and reapplied in onResume.
     */
    private var zoomRatio = 0f
    /**
     * Raw zoom seek bar progress, saved as "camera_zoom" and restored after binding.
     */
    private var zoomProgress = 0
    /**
     * Shared target aspect ratio for the preview and capture builders, so both use cases request
     * the same ratio; it also picks the analysis resolution.
     */
    private var mAspectRatioInt = 1
    /**
     * Window brightness level taken from the brightness seek bar; 50 is the default when nothing
     * has been saved under "camera_bright".
     */
    private var brightness = 50

    /**
     * Asks for storage write permission before each capture; on grant, a new file from
     * CameraFileHelper receives the picture and ImageSaveCallback reports the outcome on the main
     * executor.
     */
    private fun requestSaveImagePermission() {
        val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val policyText: SpannableString = PermissionDialogText.buildPolicyText(permissions, false)
        UtilsPermission.requestPermission(
            this,
            policyText,
            PermissionDialogText.buildStoragePermissionText(permissions),
            arrayListOf<String>().apply { add(Manifest.permission.WRITE_EXTERNAL_STORAGE) },
            "为保证功能正常使用，请检查相关权限"
        ) { ok, _, _ ->
            if (ok) {
                val photoFile = CameraFileHelper.INSTANCE.createImageFile()
                val option =
                    ImageCapture.OutputFileOptions.Builder(photoFile)
                mImageCapture.takePicture(
                    option.build(),
                    ContextCompat.getMainExecutor(this),
                    ImageSaveCallback(photoFile, this)
                )
            } else {
                ToastUtils.show("为保证功能正常使用，请检查相关权限")
            }
        }
    }

    /**
     * Called from the provider future's listener, so get() returns the completed provider.
     */
    private fun bindUseCases(cameraProviderFuture: ListenableFuture<*>) {
        mCameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        buildPreview()

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Clears earlier bindings so a second grant, for example via the permission button,
            // can bind again without a conflict.
            mCameraProvider.unbindAll()

            val useCases = arrayOf<UseCase>(mPreview, mImageCapture)
            val camera = mCameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                *useCases
            )
            this.camera = camera.cameraInfo
            this.cameraControl = camera.cameraControl
            // Setting the progress fires the zoom listener when the value differs, which applies
            // the saved zoom now that cameraControl exists; a saved 40 becomes linear zoom 0.40.
            zoomProgress = UtilsMMkv.getInt("camera_zoom", 0)
            viewBinding.seekBar2.progress = zoomProgress
        } catch (e: Exception) {
            // On failure only a log line is written, and camera and cameraControl stay null.
            Log.e("TAG", "Use case binding failed", e)
        }
    }

    /**
     * On grant, opens the album in single-select mode without its take-photo entry; the pick
     * returns through onActivityResult under request code 0x0E.
     */
    private fun requestStoragePermission() {
        val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val policyText: SpannableString = PermissionDialogText.buildPolicyText(permissions, true)
        UtilsPermission.requestPermission(
            this,
            policyText,
            PermissionDialogText.buildStoragePermissionText(permissions),
            arrayListOf<String>().apply { add(Manifest.permission.WRITE_EXTERNAL_STORAGE) },
            "为保证功能正常使用，请检查相关权限"
        ) { ok, _, _ ->
            if (ok) {
                val intent = Intent(this, AlbumActivity::class.java)
                intent.putExtra("key_entry", Entry.SINGLE_SELECT)
                intent.putExtra("key_show_take_photo", false)
                startActivityForResult(intent, 0x0E)
            }
        }
    }

    private fun saveImage2() {
        // Posting defers the permission dialog until the main thread has finished its current view
        // work.
        window.decorView.post {
            requestSaveImagePermission()
        }
    }


    /**
     * Keeps the target file so its path can be scanned once saving succeeds; callbacks arrive on
     * the main executor, so runOnUiThread runs its block straight away.
     */
    private class ImageSaveCallback(
        private val file: File,
        private val activity: GarletroCameraActivity,
    ) : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // 处理保存成功后的操作
            CameraFileHelper.INSTANCE.scanMediaFile(file.absolutePath)
            activity.runOnUiThread { showSaveSuccessToast() }
        }

        override fun onError(exception: ImageCaptureException) {
            // 处理保存失败后的操作
            exception.printStackTrace()
            activity.runOnUiThread { ToastUtils.show("保存失败") }
        }

        private fun showSaveSuccessToast() {
            ToastUtils.show("保存成功")
        }
    }


    private fun setTorchOn(torchOn: Boolean) {
        this.torchOn = torchOn
    }

    private fun isTorchOn(): Boolean {
        return this.torchOn
    }


    /**
     * Both tracking callbacks are empty and react to no touch events.
     */
    private class BrightnessTrackingCallback : VerticalSeekBar.TrackingCallback {
        override fun onStartTrackingTouch() {
        }

        override fun onStopTrackingTouch() {
        }
    }

    private class ZoomTrackingCallback : VerticalSeekBar.TrackingCallback {
        override fun onStartTrackingTouch() {
        }

        override fun onStopTrackingTouch() {
        }
    }



    /**
     * Only a successful album pick with data continues; the photo may be missing, in which case a
     * null uri is put as "image_uri". This screen then finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x0E && resultCode == RESULT_OK && data != null) {
            val intent = Intent(this, LoupePictureActivity::class.java)
            val photo =
                data.getParcelableExtra<Photo>("key_result_photo")
            intent.putExtra("image_uri", photo?.uri)
            startActivity(intent)
            finish()
        }
    }


    /**
     * Moves a seek bar by one eighth of its max using integer division; with max 100 the step is
     * 12, so 95 rises to 100 and 5 falls to 0. Setting progress fires the bar's listener, which
     * applies brightness or zoom.
     */
    private fun adjustSeekBar(seekBar: SeekBar, increase: Boolean) {
        val maxProgress = seekBar.max
        val progressStep = maxProgress / 8
        val currentProgress = seekBar.progress
        val newProgress =
            if (increase) min(maxProgress, currentProgress + progressStep)
            else max(0, currentProgress - progressStep)
        seekBar.progress = newProgress.toInt()
    }

    /**
     * Lets content draw under the status bar and makes the bar colour transparent.
     */
    private fun setStatusBarTransparent(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = systemUiVisibility
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * The listener runs on the main executor because binding to the lifecycle and touching
     * viewBinding happen inside it.
     */
    private fun initCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            { bindUseCases(cameraProviderFuture) },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * A ratio value of 0 selects 720x960, and any other value selects 720x1280.
     */
    private fun buildImageAnalysis() {
        val imageAnalysis = ImageAnalysis.Builder().setTargetResolution(if (mAspectRatioInt == 0) Size(720, 960) else Size(720, 1280))
            .setBackpressureStrategy(0).build()
    }

    override fun init() {
        super.init()
        setStatusBarTransparent(this)
        brightness = UtilsMMkv.getInt("camera_bright", 50)
        // Setting the restored progress triggers the brightness listener, so the window brightness
        // is applied before the camera starts.
        viewBinding.seekBar.progress = brightness

        requestCameraPermission()

        initListener()
    }

    /**
     * Must run before initCamera, since bindUseCases passes mImageCapture to bindToLifecycle.
     */
    private fun buildImageCapture() {
        mImageCapture = ImageCapture.Builder()
            .setCaptureMode(0)
            .setTargetAspectRatio(mAspectRatioInt)
            .setFlashMode(0)
            .build()
    }


    private fun initListener() {

        viewBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Each change, whether from a drag or from the up and down buttons, is applied to
                // the window and recorded for saving.
                BrightnessHelper.setWindowBrightness(this@GarletroCameraActivity, progress)
                brightness = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        viewBinding.seekBar.setTrackingCallback(BrightnessTrackingCallback())

        viewBinding.seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                zoomProgress = progress
                // Progress is divided by 100 and formatted with Locale.US so the decimal point is
                // a dot that toFloat can parse; progress 37 gives "0.37".
                val ratio = String.format(Locale.US, "%.2f", progress.toFloat() / 100)
                // Does nothing before binding, but zoomRatio is still updated so onResume can
                // apply it later.
                cameraControl?.setLinearZoom(ratio.toFloat())
                zoomRatio = ratio.toFloat()
            }


            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        viewBinding.seekBar2.setTrackingCallback(ZoomTrackingCallback())
        viewBinding.openLight.setOnClickListener(this::onTorchClick)
        viewBinding.saveButton.setOnClickListener(this::onShotClick)
        viewBinding.backArea.setOnClickListener(this::onBackClick)
        viewBinding.brightUp.setOnClickListener(this::onLightClick)
        viewBinding.brightDown.setOnClickListener(this::onShadeClick)
        viewBinding.cameraBig.setOnClickListener(this::onEnlargeClick)
        viewBinding.cameraSmall.setOnClickListener(this::onLessenClick)
        viewBinding.picLargerImage.setOnClickListener(this::onPictureClick)
        viewBinding.requestPermission.setOnClickListener(this::onPermissionClick)
    }

    /**
     * Stores the last zoom progress and brightness so the next launch can restore them.
     */
    override fun onDestroy() {
        super.onDestroy()
        UtilsMMkv.putInt("camera_zoom", zoomProgress)
        UtilsMMkv.putInt("camera_bright", brightness)

    }

    /**
     * Reapplies zoom and brightness whenever the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        cameraControl?.setLinearZoom(zoomRatio)
        BrightnessHelper.setWindowBrightness(this, brightness)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityGarletroCameraBinding {
        return ActivityGarletroCameraBinding.inflate(inflater)
    }

    private fun buildPreview() {
        mPreview = Preview.Builder()
            .setTargetAspectRatio(mAspectRatioInt)
            .build()
        // Frames from the preview use case are drawn into the viewFinder view.
        mPreview.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
    }

    /**
     * A grant hides the permission overlay, switches the icons and starts the camera. A denial
     * shows the overlay, whose visibility the torch and shot handlers check before acting.
     */
    private fun updateCameraState(hasCameraPermission: Boolean) {
        if (hasCameraPermission) {
            viewBinding.requestPermission.gone()
            viewBinding.openLight.setImageResource(R.drawable.ic_shoudiantong)
            viewBinding.saveButton.setImageResource(R.drawable.but_zhaoxiangji)

            buildImageCapture()

            buildImageAnalysis()

            initCamera()
        } else {
            viewBinding.requestPermission.visible()
            viewBinding.openLight.setImageResource(R.drawable.ic_shoudiantong_w)
            viewBinding.saveButton.setImageResource(R.drawable.but_zhaoxiangji_w)
        }
    }

    private fun requestCameraPermission() {
        window.decorView.post {
            requestCameraPermissionNow()
        }
    }

    private fun requestCameraPermissionNow() {
        val permissions = listOf(Manifest.permission.CAMERA)
        val policyText: SpannableString = PermissionDialogText.buildPolicyText(permissions, true)
        UtilsPermission.requestPermission(
            this,
            policyText,
            PermissionDialogText.buildCameraPermissionText(permissions),
            arrayListOf<String>().apply { add(Manifest.permission.CAMERA) },
            "为保证功能正常使用，请检查相关权限"
        ) { ok, _, _ -> updateCameraState(ok) }
    }

    /**
     * The flag flips even when cameraControl is still null, so the toast reflects the flag rather
     * than the torch itself.
     */
    private fun onTorchClick(view: View) {
        if (viewBinding.requestPermission.visibility == View.VISIBLE) {
            return
        }
        setTorchOn(!isTorchOn())
        cameraControl?.enableTorch(isTorchOn())
        ToastUtils.show(if (isTorchOn()) "手电筒已打开" else "手电筒已关闭")

        UtilsLog.log("magnify_detail", "torch_click", null)
    }

    private fun onShotClick(view: View) {
        if (viewBinding.requestPermission.visibility == View.VISIBLE) {
            return
        }
        saveImage2()
        UtilsLog.log("magnify_detail", "shot_click", null)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLightClick(view: View) {
        adjustSeekBar(viewBinding.seekBar, true)
        UtilsLog.log("magnify_detail", "Light_click", null)
    }

    private fun onShadeClick(view: View) {
        adjustSeekBar(viewBinding.seekBar, false)
        UtilsLog.log("magnify_detail", "shade_click", null)
    }

    private fun onEnlargeClick(view: View) {
        adjustSeekBar(viewBinding.seekBar2, true)
        UtilsLog.log("magnify_detail", "enlarge_click", null)
    }

    private fun onLessenClick(view: View) {
        adjustSeekBar(viewBinding.seekBar2, false)
        UtilsLog.log("magnify_detail", "lessen_click", null)
    }

    private fun onPictureClick(view: View) {
        requestStoragePermission()
        UtilsLog.log("magnify_detail", "picture_click", null)
    }

    /**
     * Unlike the request at start-up, a denial from this button closes the screen.
     */
    private fun onPermissionClick(view: View) {
        UtilsLog.log("magnify_detail", "permission_click", null)
        val permissions = listOf(Manifest.permission.CAMERA)
        val policyText: SpannableString = PermissionDialogText.buildPolicyText(permissions, true)
        UtilsPermission.requestPermission(
            this,
            policyText,
            PermissionDialogText.buildCameraPermissionText(permissions),
            arrayListOf<String>().apply { add(Manifest.permission.CAMERA) },
            "为保证功能正常使用，请检查相关权限"
        ) { ok, _, _ ->
            updateCameraState(ok)
            if (!ok) {
                finish()
            }
        }
    }
}
