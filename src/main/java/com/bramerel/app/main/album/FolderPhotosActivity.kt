/*
 * Shows AlbumService's current album as a flat three-column grid of photos, with no date grouping
 * and no background work. onCreate registers the clip launcher, reads the entry mode from the
 * intent and the album from the service, and then initView builds the grid. Tapping a photo passes
 * it with the entry mode to the companion's enterPage. fetchPortrait stores one callback that
 * receives the clip result.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity
import app.core2.PhotoFactory
import app.core.album.AlbumService
import app.album.adapter.ImageListAdapter
import app.album.adapter.PortraitInfoCallback
import app.ui.pager.ItemClickListener
import app.ui.clip.ClipHumanBodyContract

class FolderPhotosActivity : BaseActivity() ,PortraitInfoCallback{
    companion object : PhotoConst() {
        /**
         * Launches under the same rules as FolderNewestActivity: only the entry mode is sent, and
         * SINGLE_SELECT uses startActivityForResult with REQUEST_CODE only when the context is an
         * Activity.
         */
        fun launch(context: Context, albumItem: AlbumItem, entry: Entry) {
            val intent = Intent(context, FolderPhotosActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(PhotoConst.KEY_ENTRY, entry)
            if (entry == Entry.SINGLE_SELECT) {
                if (context is Activity) {
                    context.startActivityForResult(intent, PhotoConst.REQUEST_CODE)
                }
            } else {
                context.startActivity(intent)
            }
        }
    }
    private var entry: Entry? = null
    private var albumItem: AlbumItem? = null
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>
    private var clipCallback: (info: PortraitInfo) -> Unit = {}

    private fun onBackClicked(view: View?) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder_photos)
        // Registered before the activity starts, as the Activity Result API requires.
        clipPhotoLauncher =
           registerForActivityResult(ClipHumanBodyContract()) {
               setPhotoResult(it)
            }

        entry = intent.getSerializableExtra(PhotoConst.KEY_ENTRY) as Entry?
        val service = PhotoFactory.getInstance().createInstance(AlbumService::class.java)
        albumItem = service.currentAlbum
        initView()
    }


    /**
     * Routes the clip result to the callback last set by fetchPortrait; until then the stored
     * value is a no-op lambda.
     */
    private fun setPhotoResult(info:PortraitInfo) {
        clipCallback?.let { callback ->
            callback(info)
        }
    }



    fun getEntry() = entry

    private fun initView() {
       findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            onBackClicked(it)
        }
       findViewById<TextView>(R.id.textTitle).text = albumItem?.name
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // A null photo list becomes an empty list, so the grid shows nothing instead of failing.
        val adapter = ImageListAdapter(
            getAlbumItem()?.photos ?: arrayListOf()
        )
        adapter.setOnItemClickListener(object : ItemClickListener<Photo> {
            override fun onItemClick(position: Int, view: View, data: Photo) {
                FolderPhotosActivity.enterPage(this@FolderPhotosActivity, getEntry(), data)
            }
        })
        recyclerView.adapter = adapter
    }



    /**
     * Each call replaces the held callback before launching the clip screen with the image path.
     */
    override fun fetchPortrait(path: String, callback: (info: PortraitInfo) -> Unit) {
        clipCallback = callback
        clipPhotoLauncher.launch(path)
    }

    fun getAlbumItem(): AlbumItem? {
        return albumItem
    }
}
