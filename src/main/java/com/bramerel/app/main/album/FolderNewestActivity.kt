/*
 * Shows the default album from AlbumService as a three-column grid in which photos are grouped
 * under date header rows. onCreate reads the entry mode from the intent. An IO coroutine then has
 * buildGroupedList flatten the photos into one list, where each PhotoGroup header is followed by
 * its photos. showGrid hands that same list to both SpanLookup and PhotoAdapter, so their
 * positions line up. Tapping a row passes the item and the entry mode to the companion's
 * enterPage, and fetchPortrait holds one pending callback that receives the clip result.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoGroup
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity
import app.core2.PhotoFactory
import app.core.album.AlbumService
import app.analytics.PhotoLog
import app.album.adapter.ImageViewHolder
import app.album.adapter.PortraitInfoCallback
import app.ui.pager.BaseListAdapter
import app.ui.clip.ClipHumanBodyContract
import app.util5.DateFormatter
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FolderNewestActivity : BaseActivity(), CoroutineScope by MainScope(),PortraitInfoCallback{

    companion object : PhotoConst() {

        /**
         * Only the entry mode goes into the intent, since onCreate reads the album from
         * AlbumService. FLAG_ACTIVITY_NEW_TASK is needed because starting an activity from a
         * non-Activity context without it throws.
         */
        fun launch(context: Context, albumItem: AlbumItem, entry: Entry) {
            val intent = Intent(context, FolderNewestActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(PhotoConst.KEY_ENTRY, entry)
            // SINGLE_SELECT expects a result under REQUEST_CODE, and startActivityForResult exists
            // only on an Activity, so in that mode the launch happens only when the context is
            // one.
            if (entry == Entry.SINGLE_SELECT) {
                if (context is Activity) {
                    context.startActivityForResult(intent, PhotoConst.REQUEST_CODE)
                }
            } else {
                context.startActivity(intent)
            }
        }
    }

    private var albumItem: AlbumItem? = null
    private var entry: Entry? = null
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>
    private var clipCallback: (info: PortraitInfo) -> Unit = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newest)

        // Registration has to happen here, before the activity is started, because the Activity
        // Result API rejects registering later.
        clipPhotoLauncher =
            registerForActivityResult(ClipHumanBodyContract()) {
                onClipResult(it)
            }

        // Takes the service's default album, whereas FolderPhotosActivity takes the current one.
        val service = PhotoFactory.getInstance().createInstance(AlbumService::class.java)
        albumItem = service.defaultAlbum
        entry = intent.getSerializableExtra(PhotoConst.KEY_ENTRY) as Entry?
        findViewById<TextView>(R.id.textTitle).text = albumItem?.name
        findViewById<ImageView>(R.id.imageBack).setOnClickListener { onBackClicked(it) }
        initData()
    }

    /**
     * Forwards the clip result to whichever callback fetchPortrait stored last; before any fetch,
     * the stored value is a no-op lambda.
     */
    private fun onClipResult(it: PortraitInfo) {
        clipCallback?.let { callback->
            callback?.invoke(it)
        }
    }

    private fun onBackClicked(view: View?) {
        onBackPressed()
    }

    private fun getPhotos(): List<Photo> {
        return buildGroupedList()
    }

    // Groups the album photos by date, each group headed by a PhotoGroup item
    private fun buildGroupedList(): MutableList<Photo> {
        // mutableMapOf keeps insertion order, so groups appear in the order each date is first
        // met. For photos p1, p2 dated A and p3 dated B, the result is [Group(A,2), p1, p2,
        // Group(B,1), p3].
        val map = mutableMapOf<String, MutableList<Photo>>()
        // A null album or a null photo list leaves the map empty, so the grid shows nothing.
        albumItem?.photos?.forEach {
            val dateStr = DateFormatter.formatDate(this,it.time)
            var list = map[dateStr]
            if (list == null){
                list = arrayListOf()
                map[dateStr] = list
            }
            list.add(it)
        }
        val newList = arrayListOf<Photo>()
        map.keys.forEach {dateStr ->
            val groupItem = PhotoGroup(dateStr, 0)
            newList.add(groupItem)
            val srcList = map[dateStr] ?: return@forEach
            groupItem.childCount = srcList.size
            newList.addAll(srcList)
        }
        return newList
    }

    private fun showPhotos(list: List<Photo>) {
        showGrid(list)
    }


    private fun showGrid(list: List<Photo>) {
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        // The span count of 3 must match the size SpanLookup returns for headers, so that each
        // header fills exactly one row.
        val gridMgr = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        gridMgr.spanSizeLookup = SpanLookup(list)
        rv.layoutManager = gridMgr
        rv.adapter = PhotoAdapter(list)
    }

    private fun initData() {
        // Grouping and date formatting run on IO, and only the view work is posted back to Main.
        // Both coroutines belong to MainScope, so cancel() in onDestroy stops a late result from
        // touching views after the activity is gone.
        launch(Dispatchers.IO) {
            val list = getPhotos()
            launch(Dispatchers.Main) {
                showPhotos(list)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }


    /**
     * Only one callback is held, and each call replaces the previous one before launching the clip
     * screen with the image path.
     */
    override fun fetchPortrait(path: String, callback: (info: PortraitInfo) -> Unit) {
        clipCallback = callback
        clipPhotoLauncher.launch(path)
    }


    // Date headers span the whole grid width
    private class SpanLookup(private val photos: List<Photo>) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Indexes the same list the adapter displays, so the two must stay the same list.
         */
        override fun getSpanSize(position: Int): Int = if (photos[position] is PhotoGroup) 3 else 1
    }

    inner class TitleViewHolder(itemView: View) :
        ItemViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.textFolderName)
        private val countView: TextView = itemView.findViewById(R.id.textCount)


        fun getTitleView(): TextView {
            return titleView
        }

        fun getCountView(): TextView {
            return countView
        }
    }

    inner class PhotoAdapter(datas: List<Photo>) : BaseListAdapter<ItemViewHolder, Photo>(datas) {
        // 0 for a date header, 1 for a photo
        override fun getItemViewType(position: Int): Int {
            return if (getDataList()[position] is PhotoGroup) 0 else 1
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val cData = getDataList()[position]

            if (holder is TitleViewHolder) {
                val group = getDataList()[position] as PhotoGroup
                holder.getTitleView().text = group.title
                // photo_count is a format string that is filled with the number of photos in the
                // group.
                holder.getCountView().text = String.format(getString(R.string.photo_count),group.childCount)
            } else if (holder is ImageViewHolder) {
                val space = resources.getDimensionPixelSize(R.dimen.item_space_2span)
                ViewCompat.setPaddingRelative(
                    holder.getImageContent(),
                    space,
                    space,
                    space,
                    space
                )
                ImageLoader.INSTANCE.loadUri(holder.getImageContent(), cData.uri)
            }
            // The listener is set for both row types, so tapping a header passes its PhotoGroup on
            // as the item.
            holder.itemView.setOnClickListener {
                onItemClick(this@FolderNewestActivity, cData, it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // View type 0 from getItemViewType selects the header layout, and any other value gets
            // an image cell.
            if (viewType == 0) {
                return TitleViewHolder(
                    inflater.inflate(
                        R.layout.item_title_newest,
                        parent,
                        false
                    )
                )
            }
            return ImageViewHolder(inflater.inflate(R.layout.item_list_image, parent, false))
        }

        private fun onItemClick(activity: FolderNewestActivity, item: Photo, view: View) {
            PhotoLog.logClick("image")
            // Reads the entry through the activity, so the mode from the launching intent travels
            // with the tapped item.
            FolderNewestActivity.enterPage(activity, activity.getEntry(), item)
        }


    }

    /**
     * Read by PhotoAdapter's click handler.
     */
    fun getEntry() = entry
}
