/*
 * Album panel implementing WatermarkEditor. The give-up button, the apply button and each photo
 * picked in the embedded BottomAlbumFolderView are reported to the action listener, all with code
 * 16. Until setActionListener is called the listener is null, and these events are dropped.
 */
package com.bramerel.app.main.image.background

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.cutout.WatermarkEditor
import com.bramerel.app.R

class CameraPhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), WatermarkEditor {


    private var actionListener: WatermarkEditor.WatermarkActionListener? = null

    init {
        inflate(context, R.layout.layout_camera_photo, this)
        findViewById<FrameLayout>(R.id.fl_give_up).setOnClickListener {
            onGiveUpClick(it)
        }
        findViewById<FrameLayout>(R.id.fl_apply).setOnClickListener {
            onApplyClick(it)
        }
        findViewById<TextView>(R.id.tv_name).setText(R.string.album)
        // The picked path goes to onWatermarkSaved with null as the third argument, and the
        // boolean flag is ignored.
        findViewById<BottomAlbumFolderView>(R.id.bottom_view).onImageLoaded = {path, isAd ->
            actionListener?.onWatermarkSaved(16, path, null)
        }
    }

    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        actionListener = listener
    }

    private fun onGiveUpClick(view: View) {
        actionListener?.onItemClick(this, 16)
    }

    private fun onApplyClick(view: View) {
        actionListener?.onItemSelected(16)
    }
}
