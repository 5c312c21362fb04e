/*
 * Closes the give-up dialog first, then asks the editing activity to refresh its menu.
 */
package com.bramerel.app.main.image

import com.bramerel.app.main.make.GiveupDialog

/**
 * 退出对话框：确认后关闭 dialog 并调用 refreshMenu()。
 */
internal class DismissAndRefreshAction(
  private val dialog: GiveupDialog,
  private val activity: EditImageActivity
) : () -> Unit {
  override fun invoke() {
    dialog.dismiss()
    activity.refreshMenu()
  }
}
