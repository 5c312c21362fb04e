/*
 * Guards runtime permission requests behind a consent dialog. A request first checks policy
 * consent and missing permissions, then shows the policy dialog or the permission dialog. Only
 * after the user agrees does it either ask the system for permissions or open the app's settings
 * page. System results go to the global mPermissionListener first and then to the caller's block.
 * isPermissionDialogShowing is shared state that stops a second dialog while one is open, and the
 * dialog callbacks reset it.
 */
package cm.logic.utils

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString

import cm.lib.utils.UtilsMMkv
import cm.lib.utils.UtilsPermissions
import cm.logic.CMLogicFactory
import cm.logic.R
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.tool.PermissionDialog
import cm.logic.tool.PolicyDialog

import androidx.appcompat.app.AppCompatActivity

object UtilsPermission {

    /**
     * true between showing a dialog and the user's answer; while true, showPermissionDialog
     * returns without showing anything or calling block.
     */
    var isPermissionDialogShowing = false

    /**
     * Storage key for a flag written after a system permission result when newPermissionRule() is
     * true.
     */
    const val VALUE_STRING_HAS_PERMISSION_RESULT = "has_permission_result_key"

    /**
     * Global observer called with each system permission result before the caller's block; the
     * default does nothing, and setPermissionListener replaces it, so only one is kept.
     */
    var mPermissionListener: (granted: Boolean, permissions: List<String>, denied: List<String>) -> Unit = { _, _, _ ->
        // granted -> true: 表示全部权限都同意， false: 表示有权限需要请求或者有被拒绝的权限
        // permissions -> 已同意的权限
        // denied ->  被拒绝的权限
    }

    @JvmStatic
    fun setPermissionListener(listener: (granted: Boolean, permissions: List<String>, denied: List<String>) -> Unit) {
        this.mPermissionListener = listener
    }

    /**
     * Shows the permission dialog if the user already agreed to the policy, otherwise the policy
     * dialog; block gets true for agree and false for refuse.
     */
    fun showPermissionDialog(activity: AppCompatActivity, policyContent: SpannableString, permissionContent: SpannableString, block: (agreement: Boolean) -> Unit) {
        if (isPermissionDialogShowing) {
            return
        }
        if (UtilsPermissions.hasUserAgreePolicy()) {
            PermissionDialog(activity, permissionContent, object : PermissionDialog.IPermissionDialogCallback {
                override fun onAgree() {
                    isPermissionDialogShowing = false
                    block.invoke(true)
                }

                override fun onRefuse() {
                    isPermissionDialogShowing = false
                    block.invoke(false)
                }

            }).show(true, false)
        } else {
            PolicyDialog(activity, policyContent, object : PolicyDialog.IPolicyDialogCallback {
                override fun onAgree() {
                    isPermissionDialogShowing = false
                    block.invoke(true)
                }

                override fun onRefuse() {
                    isPermissionDialogShowing = false
                    block.invoke(false)
                }

            }).show(true, false)
        }
        // Set after show() returns, and cleared by whichever button the user presses.
        isPermissionDialogShowing = true
    }

    /**
     * true when the config manager's isS_p() is false.
     */
    fun newPermissionRule() = !UtilsMgr.getLogicMgr(IConfigMgr::class.java).isS_p()

    @JvmStatic
    fun hasAllPermission(permissionList: List<String>): Boolean {
        // Checks against the application context, so no activity is needed.
        return UtilsPermissions.hasPermission(CMLogicFactory.getApplication(), permissionList)
    }

    @JvmStatic
    fun requestPermission(
            activity: AppCompatActivity,
            policyContent: SpannableString,
            permissionContent: SpannableString,
            permissionList: List<String>,
            deniedToast: String = getResString(R.string.toast_permission_tip),
            block: (granted: Boolean, permissionList: List<String>, deniedList: List<String>) -> Unit
    ) {
        // Computed before the dialog, so the rationale check below sees the permissions missing at
        // call time.
        val lackedPermissions = UtilsPermissions.getLackedPermissions(activity, permissionList)
        // Skips the dialog only when the policy is agreed and nothing is missing; e.g. [CAMERA,
        // STORAGE] with CAMERA missing still shows it and then requests the whole list.
        if (!UtilsPermissions.hasUserAgreePolicy() || lackedPermissions.isNotEmpty()) {
            // 权限没有同意，需要先弹弹窗
            showPermissionDialog(activity, policyContent, permissionContent) { agreement ->
                if (agreement) {
                    // If the rationale check fails for the missing permissions, the app's details
                    // settings page opens instead, and block is not called.
                    if (!UtilsPermissions.canShowRationaleDialog(activity, lackedPermissions)) {
                        // 不允许显示权限申请
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:${activity.packageName}")
                        activity.startActivity(intent)
                    } else {
                        UtilsPermissions.requestPermission(activity, permissionList) { granted, grantedList, deniedList ->
                            if (newPermissionRule()) {
                                // Stored before either listener runs.
                                UtilsMMkv.putBoolean(VALUE_STRING_HAS_PERMISSION_RESULT, true)
                            }
                            mPermissionListener.invoke(granted, grantedList, deniedList)
                            block.invoke(granted, grantedList, deniedList)
                            // The config reload is posted only once policy consent has been
                            // stored.
                            if (UtilsPermissions.hasUserAgreePolicy()) {
                                UtilsMgr.getLogicMgr(IConfigMgr::class.java).postLoadAndRequestConfig()
                            }
                        }
                    }
                } else {
                    // Refusal reports every requested permission as denied and none as granted,
                    // without asking the system.
                    ToastUtils.show(deniedToast)
                    block.invoke(false, emptyList(), permissionList)
                }
            }
        } else {
            block.invoke(true, permissionList, emptyList())
        }
    }

    @JvmStatic
    fun requestPermission(
            activity: AppCompatActivity,
            policyContent: SpannableString,
            permissionContent: SpannableString,
            permissions: Array<String>,
            deniedToast: String = getResString(R.string.toast_permission_tip),
            block: (granted: Boolean, permissionList: List<String>, deniedList: List<String>) -> Unit
    ) {
        // Array overload: spreads into a list and delegates, so it behaves the same.
        requestPermission(activity, policyContent, permissionContent, listOf(*permissions), deniedToast, block)
    }

}
