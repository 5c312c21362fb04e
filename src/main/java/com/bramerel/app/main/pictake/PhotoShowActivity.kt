/*
 * Shows the album's photos full screen in a swipeable pager with top and bottom bars that fade on
 * tap. onCreate asks for storage permissions; only when all are granted does it register an album
 * observer and start a scan, and the observer's onSelectionCleared calls loadPhotos to refill the
 * shared photos list. Page changes store the current index in position, which the share, edit,
 * detail, delete and rename actions pass to getPhotoAt. The delete and rename dialog callbacks
 * refresh the pager, and the delete callback also updates the counter.
 */
package com.bramerel.app.main.pictake

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cm.lib.utils.UtilsPermissions

import uk.co.senab.photoview.PhotoView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.pictake.dialog.DeletePicDialog
import com.bramerel.app.main.pictake.dialog.PhotoDetailDialog
import com.bramerel.app.main.pictake.dialog.ResetFileDialog
import com.bramerel.app.main.pictake.dialog.ResetNameDialog

import app.core2.PhotoFactory
import app.core.album.AlbumObserver
import app.core.album.AlbumService
import app.core.album.ImageSaver
import app.util5.ImageLoader

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvaza.cmmagnify.view.MyViewPager

class PhotoShowActivity : BaseActivity(R.layout.activity_photo_show), DeletePicDialog.OnDeletePicListener, ResetFileDialog.OnResetFilListener {
    /**
     * Index of the page on screen, written only by the page-change listener; it starts at 0.
     */
    private var position: Int = 0
    //下次切换时顶部和底部bar是否展示
    private var barsVisible: Boolean = false
    /**
     * Backing list for the pager adapter, whose getCount reads its size, so each change here is
     * followed by notifyDataSetChanged.
     */
    val photos = ArrayList<Photo>()
    private val adapter = PhotoPagerAdapter()

    //动画
    private var fadeAnimator: ValueAnimator? = null
    /**
     * One animator per bar, keyed by the view, so a new fade can end only that bar's earlier fade.
     */
    private val fadeAnimators = HashMap<View?, ValueAnimator>()
    private val view_pager: MyViewPager by lazy { findViewById(R.id.view_pager) }
    private val tv_share: TextView by lazy { findViewById(R.id.tv_share) }
    private val tv_compile: TextView by lazy { findViewById(R.id.tv_compile) }
    private val tv_detail: TextView by lazy { findViewById(R.id.tv_detail) }
    private val tv_delete: TextView by lazy { findViewById(R.id.tv_delete) }
    private val iv_back: ImageView by lazy { findViewById(R.id.iv_back) }
    private val iv_more: ImageView by lazy { findViewById(R.id.iv_more) }
    private val iv_more_photo: ImageView by lazy { findViewById(R.id.iv_more_photo) }
    private val cl_top: ConstraintLayout by lazy { findViewById(R.id.cl_top) }
    private val ll_bottom: LinearLayout by lazy { findViewById(R.id.ll_bottom) }
    private val tv_count: TextView by lazy { findViewById(R.id.tv_count) }
    val photoManager: AlbumService = PhotoFactory.getInstance().createInstance(AlbumService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading waits on this request; the album is scanned only after every permission is
        // granted.
        requestStoragePermissions()
        // Runs before any photos exist, so the counter first shows position 1 against a size of 0.
        updateCounterText()
        view_pager.adapter = adapter
        //viewPager 可以滑动
        view_pager.setNoScroll(false)
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                this@PhotoShowActivity.position = position
                updateCounterText()
            }
        })
        tv_share.setOnClickListener { sharePhoto(it) }
        tv_compile.setOnClickListener { editPhoto(it) }
        tv_detail.setOnClickListener { showPhotoDetail(it) }
        tv_delete.setOnClickListener { deletePhoto(it) }
        iv_back.setOnClickListener { onBackClicked(it) }
        iv_more.setOnClickListener { showMoreMenu(it) }
        iv_more_photo.setOnClickListener { openStickerPicker(it) }
    }

    private fun loadPhotos() {
        photos.clear()

        val albums = photoManager.getAlbums()
        // Uses plain let, not ?.let, so the block also runs when no album has this folder path; a
        // missing or empty album falls back to a copy of the service's selected photos.
        val cameraPhotos =
            albums.firstOrNull { it.folderPath == "/storage/emulated/0/DCIM/Camera" }
                ?.photos.let {
                    if(it == null || it.isEmpty()){
                        ArrayList(photoManager.getSelectedPhotos())
                    }else{
                        it
                    }
                }
        photos.addAll(cameraPhotos)
        // Recreates every page (see getItemPosition) and then refreshes the counter for the new
        // size.
        adapter.notifyDataSetChanged()
        updateCounterText()
    }

    /**
     * 顶部和底部bar 显示/隐藏动画
     */
    private fun toggleBars() {
        animateView(cl_top, barsVisible)
        animateView(ll_bottom, barsVisible)
        // Flipped after animating: barsVisible starts false, so the first tap fades both bars from
        // 1 to 0 and hides them, and the second tap shows them and fades from 0 to 1.
        barsVisible = !barsVisible
    }

    // Each bar keeps its own animator, so starting one bar's fade ends only that bar's earlier fade.
    // Both bars then fade together.
    fun animateView(view: View?, visible: Boolean) {
        val animator = fadeAnimators[view]
        if (animator?.isRunning == true) {
            // end() jumps the old fade to its final alpha and fires its end listener, so a
            // half-done hide still leaves the bar hidden before the new fade starts.
            animator.end()
        }
        val newAnimator = if (visible) {
            ValueAnimator.ofFloat(0f, 1f)
        } else {
            ValueAnimator.ofFloat(1f, 0f)
        }
        fadeAnimator = newAnimator.apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // Drives the view's alpha on each frame; the visibility change itself comes from
                // FadeAnimatorListener.
                view?.alpha = value
            }
            addListener(FadeAnimatorListener(view, visible))
            // Duration in milliseconds.
            duration = 300
            start()
        }
        fadeAnimators[view] = newAnimator
    }

    /**
     * An out-of-range index falls back to the first photo, and an empty list gives null; for
     * example, index 5 with 3 photos returns photos[0].
     */
    fun getPhotoAt(index: Int): Photo? {
        return if (index >= 0 && index < photos.size) {
            photos[index]
        } else {
            photos.getOrNull(0)
        }
    }

    private fun updateCounterText() {
        // Shows a one-based page number, so position 2 with 5 photos passes 3 and 5 to the format
        // string.
        tv_count.text = String.format(getString(R.string.photo_show_count), position + 1, photos.size)
    }

    private fun requestStoragePermissions() {
        UtilsPermissions.requestPermission(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) { isAllGranted: Boolean, permitted: List<String>, denied: List<String> ->
            onPermissionResult(isAllGranted, permitted, denied)
        }
    }

    private fun onPermissionResult(
        isAllGranted: Boolean,
        permitted: List<String>?,
        denied: List<String>?
    ) {
        if (isAllGranted) {
            // The observer is registered with this activity, and each cleared selection reloads
            // the list from scratch.
            photoManager.addListener(this, object : AlbumObserver {
                override fun onSelectionCleared() {
                    loadPhotos();
                }
            })
            photoManager.startScanAlbum(false)
        }
    }

    fun sharePhoto(view: View) {
        val photo = getPhotoAt(position)
        // If the list is empty, getPhotoAt returns null and a null path is passed on.
        ImageSaver.INSTANCE.shareImage(this, photo?.path);
    }

    fun editPhoto(view: View) {
        val photo = getPhotoAt(position)
        EditImageActivity.startFromPhoto(this, photo?.path, PhotoConst.getSavePath(this))
    }

    private fun showPhotoDetail(view: View) {
        PhotoDetailDialog(this, getPhotoAt(position)).show(true, false)
    }

    private fun deletePhoto(view: View) {
        DeletePicDialog(this, getPhotoAt(position)).show(true, false)
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    private fun showMoreMenu(view: View) {
        // The rename dialog is anchored to the more button.
        ResetNameDialog(this, getPhotoAt(position)).showAt(findViewById(R.id.iv_more))
    }

    private fun openStickerPicker(v: View) {
        AlbumActivity.launch(this, Entry.STICKER, true)
    }

    /**
     * Removes the photo by equality and redraws. position is not changed here, so if it now equals
     * the list size, getPhotoAt returns the first photo until the pager reports a new page.
     */
    override fun onPicDeleted(photo: Photo) {
        photos.remove(photo)
        adapter.notifyDataSetChanged()
        updateCounterText()
    }

    /**
     * The list itself is unchanged; only the pages are rebuilt so they show the renamed file.
     */
    override fun onFileRenamed(photo: Photo) {
        // 刷新列表
        adapter.notifyDataSetChanged()
    }

    private inner class PhotoPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return photos.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each page gets a new zoomable view that loads the photo's uri. A position with no
            // photo leaves the view empty.
            val photoView = PhotoView(container.context)

            getPhotoAt(position)?.let {
                ImageLoader.INSTANCE.loadUri(photoView, it.uri)
            }
            // A tap on any page fades both bars together.
            photoView.setOnViewTapListener { v, x, y ->
                toggleBars()
            }
            container.addView(photoView)
            return photoView;
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so deletions and renames show at once.
            return POSITION_NONE
        }
    }

    companion object {
        /**
         * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         * With a null context nothing is started.
         */
        fun launch(context: Context?) {
            var intent = Intent(context, PhotoShowActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
