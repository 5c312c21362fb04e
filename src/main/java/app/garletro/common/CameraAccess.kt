@file:JvmName("CameraAccess")

package app.garletro.common

import android.Manifest
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.garletro.permission.PermissionDialogText
import cm.logic.utils.UtilsPermission

/**
 * Camera access of the torch, SOS and mirror screens. Asks for the camera the way the camera
 * magnifier does: the policy or permission dialog first, then the system's request.
 */
fun AppCompatActivity.requestCamera(block: (granted: Boolean) -> Unit) {
    val permissions = listOf(Manifest.permission.CAMERA)
    UtilsPermission.requestPermission(
        this,
        PermissionDialogText.buildPolicyText(permissions, true),
        PermissionDialogText.buildCameraPermissionText(permissions),
        arrayListOf(Manifest.permission.CAMERA),
        "为保证功能正常使用，请检查相关权限"
    ) { granted, _, _ -> block(granted) }
}

/**
 * Binds the selected camera with the use case to this screen's lifecycle, so it closes (and its
 * torch goes off) when the screen goes; onBound gets the camera on the main thread.
 */
fun AppCompatActivity.bindCamera(selector: CameraSelector, useCase: UseCase, onBound: (Camera) -> Unit) {
    val providerFuture = ProcessCameraProvider.getInstance(this)
    providerFuture.addListener({
        try {
            onBound(providerFuture.get().bindToLifecycle(this, selector, useCase))
        } catch (e: Exception) {
            Log.e("CameraAccess", "Use case binding failed", e)
        }
    }, ContextCompat.getMainExecutor(this))
}
