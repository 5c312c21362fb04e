/*
 * Gives subclass activities a shared runtime-permission flow for camera and storage access. A
 * caller invokes requestPermissions with a camera flag, and the flag is kept in _isRequestCamera
 * so the later system callback can rebuild the same permission list. getPermissionList picks
 * permissions by that flag and the API level. onRequestPermissionsResult hands the outcome to
 * PermissionHelper, whose callbacks open app settings, recheck the permissions, or call the
 * subclass's onPermissionsGranted.
 */
package app.album.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import app.helper.permission.PermissionHelper
import app.helper.settings.SettingsHelper
import com.bramerel.app.main.base.BaseActivity

/**
 * 权限处理的Activity,其它Activity可以继承此类
 */
abstract class PermissionActivity(layoutId: Int) : BaseActivity(layoutId) {

    /**
     * Stays null until requestPermissions runs; the recheck path reads null as false and so
     * rebuilds the storage-only list.
     */
    private var _isRequestCamera: Boolean? = null

    /**
     * Stores the flag before checking, then passes the Boolean returned by
     * PermissionHelper.checkPermissions straight to block.
     */
    fun requestPermissions(flag: Boolean, block: (Boolean) -> Unit) {
        _isRequestCamera = flag
        val permission = getPermissionList(flag).toTypedArray()
        block(PermissionHelper.checkPermissions(this, permission))
    }

    @SuppressLint("ObsoleteSdkInt")
    fun getPermissionList(isCamera: Boolean): List<String> {
        val permissions: List<String>
        if (isCamera) {
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } else {
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        } else {
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } else {
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
        return permissions
    }

    /**
     * 用户权限请求成功回调给子类实现
     */
    abstract fun onPermissionsGranted()

    /**
     * Returns null when no request has been made yet.
     */
    fun getRequestFlag() = _isRequestCamera

    /**
     * 权限请求回调：
     * [PermissionHelper.PermissionCallback.onDenied] 跳转到应用设置页。
     * [PermissionHelper.PermissionCallback.onRecheck] 重新检查权限，全部通过则回调子类。
     * [PermissionHelper.PermissionCallback.onSuccess] 回调子类。
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handleResult(this, permissions, grantResults, object : PermissionHelper.PermissionCallback {
            override fun onDenied() {
                // 跳转到应用设置页
                SettingsHelper.openAppSettings(this@PermissionActivity, packageName)
            }

            override fun onRecheck() {
                // 重新请求需要的权限
                val permissionList = getPermissionList(_isRequestCamera == true)
                // If this check still returns false, nothing is called and the subclass is not
                // notified.
                if (PermissionHelper.checkPermissions(this@PermissionActivity, permissionList.toTypedArray())) {
                    onPermissionsGranted()
                }
            }

            override fun onSuccess() {
                onPermissionsGranted()
            }
        })
    }

}
