/*
 * Closes the give-up dialog, then starts the save by clicking the activity's save button.
 */
package com.bramerel.app.main.image

import android.widget.TextView
import com.bramerel.app.R
import com.bramerel.app.main.make.GiveupDialog

/**
 * 退出对话框：保存（先关闭 dialog 再触发 R.id.tv_save 的点击）。
 */
internal class DismissAndSaveAction(
  private val dialog: GiveupDialog,
  private val activity: EditImageActivity
) : () -> Unit {
  override fun invoke() {
    dialog.dismiss()
    // If no view with this id exists, the save is skipped without any error.
    activity.findViewById<TextView>(R.id.tv_save)?.performClick()
  }
}
