/*
 * Connects the frame list panel to the editing activity through the frame image view, which holds
 * the shared state. Selecting a frame only previews it on that view. The current image changes
 * only on apply, and both cancel and apply close the panel.
 */
package com.bramerel.app.main.image

import com.bramerel.app.R
import com.bramerel.app.bean.PhotoFrameItem
import com.bramerel.app.main.image.frame.PhotoFrameListView
import com.bramerel.app.view.FrameImageView

/**
 * 相框列表面板回调，持有 [activity] 引用。
 *
 *  - [onCancel]：[com.bramerel.app.main.image.EditImageActivity.hideConsoleView]
 *  - [onFrameSelected]：`findViewById(R.id.view_frame).setFrame(item)`
 *  - [onApply]：用相框结果图替换当前图片后返回主界面
 */
internal class PhotoFrameCallbackImpl(private val activity: EditImageActivity) : PhotoFrameListView.FrameListener {
  override fun onCancel() {
    activity.hideConsoleView()
  }

  override fun onFrameSelected(item: PhotoFrameItem) {
    activity.findViewById<FrameImageView>(R.id.view_frame).setFrame(item)
  }

  override fun onApply() {
    // The result is read from the same view that onFrameSelected updates, so apply commits the
    // last previewed frame.
    val resultBitmap = activity.findViewById<FrameImageView>(R.id.view_frame).resultBitmap
    activity.mImageMgr.setBitmap(resultBitmap, true)
    activity.hideConsoleView()
  }
}
