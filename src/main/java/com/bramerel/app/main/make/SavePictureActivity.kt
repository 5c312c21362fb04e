/*
 * Shows a preview of a saved image whose path arrives as an intent extra, with buttons to go back
 * or open the home screen.
 */
package com.bramerel.app.main.make

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.util5.ImageLoader
import com.bramerel.app.R
import com.bramerel.app.main.HomeActivity
import com.bramerel.app.main.base.BaseActivity

/**
 * 存储页面
 */
class SavePictureActivity : BaseActivity(R.layout.activity_save_picture) {

    /**
     * The extra key is this class's fully qualified name; the value is read once, on first access,
     * and may be null.
     */
    private val imagePath: String? by lazy {
        intent.getStringExtra(SavePictureActivity::class.java.name)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Starts the home activity without finishing this one or setting any intent flags.
     */
    private fun onHomeClick(view: View) {
        startActivity(Intent(this, HomeActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            onBackClick(
                it
            )
        }

        findViewById<ImageView>(R.id.imageHome).setOnClickListener {
            onHomeClick(it)
        }

        ImageLoader.INSTANCE.loadUrl(
            findViewById(R.id.imagePreview),
            imagePath
        )
    }
}
