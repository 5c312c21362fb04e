/*
 * Closes the give-up dialog when invoked and does nothing else.
 */
package com.bramerel.app.main.image

import com.bramerel.app.main.make.GiveupDialog

/** 退出对话框：仅关闭 dialog。 */
internal class DismissAction(private val dialog: GiveupDialog) : () -> Unit {
  override fun invoke() = dialog.dismiss()
}
