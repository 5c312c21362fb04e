/*
 * Shows a bottom panel for choosing a background, with two pages in a ViewPager2 (a background
 * list and an album folder view) and a tab row above them. The constructor inflates the layout,
 * then initViews creates the router, wires the close and save buttons and registers the ad
 * listener. setView builds the pages. A path picked on either page is passed to both the
 * WatermarkEditor action listener and the Callback. Load results from the background list route
 * the presenter to NoNetworkPage or BgPage on the UI thread, but only when the context is an
 * AppCompatActivity.
 */
package com.bramerel.app.main.image.background

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import androidx.viewpager2.widget.ViewPager2

import cm.lib.utils.UtilsLog
import cm.logic.utils.ToastUtils

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bramerel.app.R
import com.bramerel.app.view.CustomTouchLayout
import com.bramerel.app.view.StateTextView

import app.core2.PhotoFactory
import app.callback.PhotoAdManager
import app.callback.PhotoEventListener
import app.cutout.WatermarkEditor
import app.util5.ItemViewHolder
import app.ui.pager.RVAdapterFactory
import app.ui.util.ResourceExt.getColor
import app.ui.util.ResourceExt.getDimension

import app.state.base.Router
import app.state.base.createPresenter
import app.state.base.page.BgPage
import app.state.base.page.MainPage
import app.state.base.page.NoNetworkPage

/**
 * The context is kept as `activity` and type-checked at each use, so a plain Context still works
 * but skips the UI-thread posts and ad registration.
 */
class EditGroupGridView(val activity: Context) : CustomTouchLayout(activity), WatermarkEditor {
    /**
     * Stays null until initViews assigns it, and each use is a safe call, so route requests before
     * then do nothing.
     */
    private var router: Router? = null
    /**
     * Set on the first network failure and never cleared here, so every later failure shows the
     * toast.
     */
    private var networkErrorShown = false

    init {
        // Inflation must come before initViews, because initViews and setView look up the views it
        // creates.
        inflate(activity, R.layout.layout_background_group, this)
        initViews()
    }

    override fun onReset() {
        // Posted so the lookup runs later from the message queue; if no bgView is found then, the
        // call does nothing.
        post {
            findViewById<BottomBgListView>(R.id.bgView)?.apply {
                setAutoRandomWhenLoad(true); }
        }
    }

    override fun setVisible(visible: Boolean) {
        // Off disables save and dims it to half alpha; on restores full alpha.
        findViewById<ImageView>(R.id.iv_save)?.setEnabled(visible)
        findViewById<ImageView>(R.id.iv_save)?.setAlpha(if (visible) 1.0F else 0.5F)
    }

    abstract class Callback {
        abstract fun onClose()
        abstract fun onBgSelected(path: String?)
        abstract fun onSave()
    }

    /**
     * Carries no data; only the list length matters, since the position alone picks the page type.
     */
    class Item

    class BgListHolder(itemView: View) : ItemViewHolder(itemView) {
        val bgView: BottomBgListView = itemView.findViewById(R.id.bgView)
    }

    class AlbumFolderHolder(itemView: View) : ItemViewHolder(itemView) {
        val albumFolderView: BottomAlbumFolderView =
            itemView.findViewById(R.id.album_folder_view)
    }

    var mListener: Callback? = null


    fun postNoNetworkToast() {
        (activity as? AppCompatActivity)?.runOnUiThread {
            // Routing to NoNetworkPage happens on every failure; only the toast waits for a
            // repeat.
            router?.route(NoNetworkPage::class.java)
            // the toast is skipped on the first failure
            if (networkErrorShown) {
                ToastUtils.show(activity.getString(R.string.text_no_network))
            } else {
                networkErrorShown = true
            }
        }
    }


    fun postOpenBgPage() {
        (activity as? AppCompatActivity)?.runOnUiThread {
            router?.route(BgPage::class.java)
        }
    }


    fun initViews() {


        // The block gets the new router, routes it to MainPage and asks the PhotoAdManager
        // instance to refresh.
        router = createPresenter(findViewById<LinearLayout>(R.id.ll_root)) {
            it.route(MainPage::class.java)
            PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java).onRefresh()
        }
        setView()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Close is reported to both listeners: the Callback, and the action listener with this
            // view and 1.
            mListener?.onClose()
            actionListener?.onItemClick(this,1)
        }
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            // Save goes to onSave and to onItemSelected(1) on the action listener.
            mListener?.onSave()
            actionListener?.onItemSelected(1)
        }
        // The ad listener is registered only when the context is a FragmentActivity, and the same
        // context is then passed as the LifecycleOwner.
        if (activity is FragmentActivity) {
            PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java)
                .addLifecycleListener(object : PhotoEventListener {
                    override fun onToggle(toggled: Boolean) {
                        // While toggled is true (the list is at its top) the expanded panel also
                        // takes a downward drag to collapse.
                        this@EditGroupGridView.interceptTouch = toggled
                    }
                }, activity as LifecycleOwner)
        }
    }

    fun setView() {

        val tabs = activity.resources.getStringArray(R.array.edit_group_bg).toList()


        // Created on first access, which is the setItems call below.
        val rvAdapter by lazy {
            // The three lambdas give the view type, create a holder and bind it; with the type
            // equal to the position, page 0 gets BgListHolder and every other page gets
            // AlbumFolderHolder.
            RVAdapterFactory.create<ItemViewHolder, Item>({ pos, item ->
                // the view type is the page position
                pos
            }, { inflater, parent, i ->
                when (i) {
                    0 -> {
                        val contentView = inflater.inflate(R.layout.layout_edit_group_item_bg, parent, false)
                       BgListHolder(contentView)
                    }
                    else -> {
                        val contentView =
                            inflater.inflate(R.layout.layout_edit_group_item_album, parent, false)
                       AlbumFolderHolder(contentView)
                    }
                }
            }, { holder, data, pos ->
                when(holder){
                    is BgListHolder ->{
                        // When showAd is true, onItemSelected(1) fires before the export, so the
                        // listener sees the ad request first and then the exported path with its
                        // watermark data.
                        holder.bgView.onImageLoaded = { getPath,showAd,waterMarkDataEntity  ->
                            UtilsLog.logD("treasure_ct", "bgView click getPath:$getPath")
                           if (showAd){
                               UtilsLog.logW("treasure_ct","BACKGROUND should Show AD")
                               actionListener?.onItemSelected(1)
                           }
                            actionListener?.onWatermarkExported(1,getPath,null,waterMarkDataEntity)
                            mListener?.onBgSelected(getPath)
                        }
                        // A true loading state maps to onActionStart and false maps to
                        // onActionEnd, so the listener can bracket the load.
                        holder.bgView.onChangeLoadingState = {
                            if (it) {
                                actionListener?.onActionStart()
                            } else {
                                actionListener?.onActionEnd()
                            }
                        }
                        holder.bgView.onDataError = {
                            postNoNetworkToast()
                        }
                        holder.bgView.onDataSuccess = {
                            postOpenBgPage()
                        }
                    }
                    is AlbumFolderHolder->{

                        // Album picks carry no ad flag or watermark data, so they go to
                        // onWatermarkSaved instead of onWatermarkExported.
                        holder.albumFolderView.onImageLoaded = { path, _  ->
                            UtilsLog.logD("treasure_ct", "albumFolderView click getPath:$path")
                            actionListener?.onWatermarkSaved(1,path,null)
                            mListener?.onBgSelected(path)
                        }
                    }
                    else  ->{}
                }
            })
        }
        // Exactly two items give two pages, and the tab titles are read by position, so
        // edit_group_bg needs at least two entries.
        rvAdapter.setItems(mutableListOf<Item>().apply {
            add(Item())
            add(Item())
        })
        findViewById<ViewPager2>(R.id.view_pager).setAdapter(rvAdapter)
        // Swiping is off, so pages change only through the tab row.
        findViewById<ViewPager2>(R.id.view_pager).setUserInputEnabled(false)
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout),
            findViewById<ViewPager2>(R.id.view_pager)
        ) { tab, position ->
            tab.setCustomView(
                StateTextView(
                    activity,
                    getDimension(R.dimen.text_size_unselected, activity),
                    getDimension(R.dimen.text_size_unselected, activity),
                    getColor(R.color.colorTextSelected, activity),
                    getColor(R.color.colorTextUnSelected, activity)
                ).apply {
                    // The tab title comes from the string array at the same index as the page.
                    text = tabs[position]
                    gravity = Gravity.CENTER
                }
            )
        }.attach()
    }

    /**
     * Null until setActionListener is called; every use is a safe call, so events before then are
     * dropped.
     */
    private var actionListener: WatermarkEditor.WatermarkActionListener? = null

    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        actionListener = listener
    }
}
