/*
 * Requests runtime permissions and remembers refusals in a stored counter. If all permissions are
 * already held, block gets true at once. If the counter is above zero, only the denied message is
 * shown. Otherwise the request runs, and if any permission is still missing afterward, the counter
 * goes up and the message is shown.
 */
package com.bramerel.app.utils

import android.text.SpannableString
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.util5.AppUtils
import cm.lib.utils.UtilsMMkv
import cm.logic.utils.UtilsPermission

/**
 * 权限请求相关工具类，记录权限被拒绝次数等。
 */
object PermissionUtil {
    fun requestPermission(
        activity: AppCompatActivity,
        policyContent: SpannableString,
        permissionContent: SpannableString,
        permissions: Array<String>,
        deniedToast: String,
        block: (isGranted: Boolean, grantList: List<String>, deniedList: List<String>) -> Unit
    ) {
        val isHasPermissions = UtilsPermission.hasAllPermission(permissions.toList())
        if (isHasPermissions) {
            // Exceptions thrown by block are swallowed here and in the grant branch below.
            try {
                block(true, emptyList(), emptyList())
            } catch (e: Exception) {
            }
        } else {
            //上次申请权限被拒绝
            val count = UtilsMMkv.getInt("photo_denied_permission_count", 0)
            // Once any refusal is stored, this method never prompts again and block is not called.
            if (count > 0) {
                AppUtils.showToast(deniedToast, Toast.LENGTH_SHORT)
                return
            }

            val arrayOf = permissions.toMutableList()
            // The denied message is added to the array passed to the request, alongside the
            // permission names.
            arrayOf.add(deniedToast)
            UtilsPermission.requestPermission(
                activity, policyContent, permissionContent,
                arrayOf.toTypedArray()
            ) { R, grantList, deniedList ->
                val hasPermission = UtilsPermission.hasAllPermission(permissions.toList())
                if (hasPermission) {
                    try {
                        block(true, grantList, deniedList)
                    } catch (e: Exception) {
                    }
                } else {
                    UtilsMMkv.putInt(
                        "photo_denied_permission_count",
                        UtilsMMkv.getInt("photo_denied_permission_count", 0) + 1
                    )
                    AppUtils.showToast(deniedToast, Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
