package com.bramerel.app.main.image

import com.bramerel.app.bean.PortraitInfo

/**
 * 背景虚化抠图路径回调<br>
 *
 * 收到 PortraitInfo 后将抠图路径设置到 BokehControlView，
 * 若当前 RV 选中索引为 1，则刷新。
 */
internal class BokehClipCallback(
  private val activity: EditImageActivity
) : (PortraitInfo?) -> Unit {
  override fun invoke(info: PortraitInfo?) {
    // A null info clears the clip path.
    activity.bokehControlView.setClipPath(info?.pathClip)
    // Only index 1 shows the clip, so other tabs skip the redraw.
    if (activity.bokehControlView.mRVSelectIndex == 1) {
      activity.bokehControlView.refresh()
    }
  }
}
