/*
 * Shows an album grid whose rows can be section titles, photos, a camera tile, ad slots or an
 * empty placeholder, picked by the type of each Photo item. getItemViewType maps each item class
 * to a numeric code, onCreateViewHolder inflates the matching holder for that code, and
 * onBindViewHolder fills the holder and sets its click handling. Ad views, once shown, are cached
 * in itemViews at their adapter position, so rebinding that row moves the same view back instead
 * of asking for a new ad. refreshEmptyItem rebinds only positions that have no cached ad yet.
 */
package com.bramerel.app.main.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.analytics.PhotoLog
import app.support.BundleFactory
import app.ui.pager.BaseListAdapter
import app.album.adapter.AdContainerViewHolder
import app.album.adapter.AdViewHolder
import app.album.adapter.EmptyViewHolder
import app.album.adapter.ImageViewHolder
import app.album.adapter.TextViewHolder
import app.album.adapter.ThumbnailViewHolder
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import app.util5.ViewUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoAd
import com.bramerel.app.bean.PhotoEmpty
import com.bramerel.app.bean.PhotoSmallAd
import com.bramerel.app.bean.PhotoTakePic
import com.bramerel.app.bean.PhotoTitle
import com.bramerel.app.main.pictake.CameraActivity
import base.widget.list.ListCallback

class PhotoAdapter(datas: MutableList<Photo>) :
    BaseListAdapter<ItemViewHolder, Photo>(datas, object : ListCallback<Photo>() {}) {

    // Set once, from the path of the first photo row bound while it is still null, so it follows
    // bind order, not list order.
    var firstPhotoPath: String? = null

    // Passed to the camera permission request when the camera tile is tapped; while it is null
    // that tap only logs.
    var entry: Entry? = null

    companion object {
        /**
         * Logs an "image" click, then hands the position, view and item to the adapter's listener,
         * if any.
         */
        private fun onImageClick(adapter: PhotoAdapter, position: Int, p: Photo, v: View) {
            PhotoLog.logClick("image")
            adapter.listener?.onItemClick(position, v, p)
        }

        private fun handleItemClick(adapter: PhotoAdapter, position: Int, p: Photo, v: View) {
            adapter.listener?.onItemClick(position, v, p)
        }

        /**
         * Logs a "camera" click, then asks CameraActivity to request camera permission using the
         * holder's context and the current entry.
         */
        private fun handleCameraClick(
            adapter: PhotoAdapter, holder: ItemViewHolder, v: View?
        ) {
            PhotoLog.logClick("camera")
            adapter.entry?.let {
                CameraActivity.Companion().requestCameraPermission(holder.itemView.context, it)
            }
        }
    }

    // Codes must match the ones in onCreateViewHolder: title 0, ad 2, take-photo 3, small ad 4,
    // empty 5, and any other Photo 1, which is a plain image.
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is PhotoTitle -> 0
            item is PhotoAd -> 2
            item is PhotoTakePic -> 3
            item is PhotoSmallAd -> 4
            item is PhotoEmpty -> 5
            else -> 1
        }
    }

    // Ad views already shown, kept at their adapter position
    val itemViews: MutableList<View?> = mutableListOf()

    init {
        // Starts with one null slot per initial item, so every position begins with no cached ad
        // view.
        itemViews.addAll(createViewList(datas.size))
    }

    fun createViewList(size: Int): MutableList<View?> {
        val list = mutableListOf<View?>()
        arrayOfNulls<View>(size).apply {
            this@apply.forEachIndexed { index, _ ->
                this[index] = null
            }
        }.let {
            list.addAll(it)
        }
        return list
    }

    // Returns null for any index outside 0 until size instead of throwing, so lookups for
    // positions past the cache are treated as "no ad cached".
    fun <T> MutableList<T>.getOrNull(index: Int): T? {
        if (index < 0) {
            return null
        }
        return if (index >= size) {
            null
        } else get(index)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // Captures this bind's position and item, so the handler reports the row as it was when
        // bound.
        val setClick = {
            holder.itemView.setOnClickListener {
                onImageClick(this, position, item, it)
            }
        }
        if (holder is ImageViewHolder) {
            if (firstPhotoPath == null) {
                firstPhotoPath = item.path
            }
            ImageLoader.INSTANCE.loadUrlSmallPlaceholder(holder.imageContent, item.path)
            holder.itemView.setOnClickListener {
                handleItemClick(this, position, item, it)
            }
            setClick()
        } else if (holder is ThumbnailViewHolder) {
            holder.imageContent.scaleType = ImageView.ScaleType.CENTER
            holder.imageContent.setImageResource(R.drawable.ic_take_photo_camera)
            holder.itemView.setOnClickListener {
                handleCameraClick(this, holder, it)
            }
        } else if (holder is TextViewHolder) {
            item as PhotoTitle
            holder.textView.text = item.title
            setClick()
        } else if (holder is AdContainerViewHolder) {
            item as PhotoAd
            val adContainer = holder.adContainer
            // A cached view may still be attached to the container of a recycled holder. It is
            // detached from that parent before being added here, because a view can have only one
            // parent.
            val adView = itemViews.getOrNull(position)
            if (adView != null) {
                if (adView.parent != adContainer) {
                    adContainer.removeAllViews()
                    (adView.parent as ViewGroup?)?.removeView(adView)
                    ViewUtils.setVisible(adContainer, true)
                    adContainer.addView(adView)
                }
            } else {
                adContainer.removeAllViews()
                val bundle = BundleFactory.INSTANCE.createBundle()
                val mgr = AdManager.getMediationMgr()
                // The ad is counted as shown only when the manager reports success and the
                // container really gained a child. That child is cached, so later binds of this
                // position reuse it.
                if (mgr.showAdView("view_ad_album", adContainer, bundle)) {
                    if (adContainer.childCount > 0) {
                        PhotoLog.logAdShow(item.num)
                        ViewUtils.setVisible(adContainer, true)
                        itemViews.setItemAt(position, adContainer.getChildAt(0))
                    }
                }
                // An empty slot gets zero margins so it takes no space; a filled one gets 6 dp on
                // every side.
                val marginPx = if (adContainer.childCount == 0) 0 else AppUtils.dp2px(6)
                (adContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(marginPx, marginPx, marginPx, marginPx)
                    adContainer.layoutParams = this
                }
            }
        } else if (holder is AdViewHolder) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val vh = when (viewType) {
            0 -> TextViewHolder(inflater.inflate(R.layout.item_list_title, parent, false))
            2 -> AdContainerViewHolder(inflater.inflate(R.layout.item_list_ad, parent, false))
            3 -> ThumbnailViewHolder(inflater.inflate(R.layout.item_list_image, parent, false))
            4 -> AdViewHolder(
                inflater.inflate(
                    R.layout.item_album_small_ad,
                    parent,
                    false
                )
            )
            5 -> EmptyViewHolder(inflater.inflate(R.layout.pho_item_album_empty, parent, false))
            else -> ImageViewHolder(inflater.inflate(R.layout.item_list_image, parent, false))
        }
        return vh
    }

    // Rebinds the row only when the position is inside the cache and holds no ad view yet, which
    // gives a missing ad another try without replacing one already shown.
    fun refreshEmptyItem(position: Int) {
        if (position < 0 || position > itemViews.size - 1) {
            return
        }
        if (itemViews.getOrNull(position) != null) {
            return
        }
        notifyItemChanged(position)
    }

    // Pads the list with nulls up to index before setting the value
    fun <T> MutableList<T?>.setItemAt(index: Int, view: T?) {
        // Example: with size 3 and index 5, the loop adds nulls at 3, 4 and 5 (size becomes 6),
        // then set places the view at 5. Negative indexes are ignored.
        if (index < 0) {
            return
        }
        while (index > size - 1) {
            this.add(element = null)
        }
        set(
            index = index,
            element = view
        )
    }
}
