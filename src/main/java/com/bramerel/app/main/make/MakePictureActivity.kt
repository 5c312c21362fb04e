package com.bramerel.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity

/**
 * Make-picture screen (portrait composed over a template or background). Only its entry points
 * are written here: the starters put the material or background path, the clipped portrait, the
 * template picture and the source into the intent. The screen itself (layer canvas, top and
 * bottom bars, tool panels) is not written yet.
 */
class MakePictureActivity : BaseActivity() {

    companion object {
        const val KEY_MATERIAL_PATH = "material_path"
        const val KEY_BACKGROUND_PATH = "background_path"
        const val KEY_PORTRAIT = "portrait_info"
        const val KEY_HOT_PIC = "hot_pic"
        const val KEY_FROM = "from"

        /**
         * materialPath: unpacked template directory, or null to start from the portrait's own
         * photo.
         */
        fun start(context: Context, materialPath: String?, portrait: PortraitInfo?) {
            context.startActivity(intentOf(context)
                .putExtra(KEY_MATERIAL_PATH, materialPath)
                .putExtra(KEY_PORTRAIT, portrait))
        }

        /**
         * Starts from a template picture of the hot list; from names the entry (for example
         * "template").
         */
        fun start(context: Context, materialPath: String?, hotPic: HotPicBean?, portrait: PortraitInfo?, from: String) {
            context.startActivity(intentOf(context)
                .putExtra(KEY_MATERIAL_PATH, materialPath)
                .putExtra(KEY_HOT_PIC, hotPic)
                .putExtra(KEY_PORTRAIT, portrait)
                .putExtra(KEY_FROM, from))
        }

        /**
         * Starts with a background picture instead of a template.
         */
        fun startWithBackground(context: Context, portrait: PortraitInfo?, backgroundPath: String?) {
            context.startActivity(intentOf(context)
                .putExtra(KEY_BACKGROUND_PATH, backgroundPath)
                .putExtra(KEY_PORTRAIT, portrait))
        }

        private fun intentOf(context: Context): Intent {
            val intent = Intent(context, MakePictureActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
