/*
 * Shows a horizontal strip of layer items with cancel and confirm buttons and reports taps to an
 * OnLayerActionListener. The first entry is the background layer, the last is the add button, and
 * the ones between are ordinary layers. onItemClick changes the shared selection state
 * (selectLayer plus the background's isSelected and hideHandles flags) and then calls
 * notifyDataSetChanged. The adapter rebinds from that same state, so check marks and edit marks
 * follow the last click.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layer.history.LayerItem
import app.base.support.ui.GroupPhotoHolder
import app.ui.pager.BaseListAdapter
import app.ui.pager.ItemClickListener
import app.util5.ItemViewHolder
import app.util5.ThemeIcons
import cm.lib.utils.setVisible
import com.bramerel.app.R
import com.bramerel.app.main.make.data.MPLayerItemPerson
import kotlinx.coroutines.delay

class GroupPhotoBottomView : FrameLayout {
    /**
     * The item listener passed here is null, so bound rows send their clicks to onItemClick rather
     * than an ItemClickListener.
     */
    private val adapter = LayerAdapter(R.layout.item_group_photo_bottom, null, this)

    fun setSelectItem(selectItem: LayerItem?) {
        selectLayer = selectItem
    }

    /**
     * Middle rows show their marks when they are equal (==) to this value; null means no middle
     * row is marked.
     */
    var selectLayer: LayerItem? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.include_group_photo_bottom, this)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter

        findViewById<ImageView>(R.id.imageCancel).setOnClickListener { mListener?.onCancel() }
        findViewById<ImageView>(R.id.imageConfirm).setOnClickListener { mListener?.onConfirm() }
    }


    // Index 0 is the background layer, the last index is the add button.
    fun onItemClick(layer: LayerItem?, index: Int) {
        // The background entry is checked first, so a one-item list treats its only item as the
        // background, never as the add button. For example, with four items, index 0 is the
        // background, 1 and 2 are layers, and 3 is add.
        if (index == 0) {
            if (layer != null) {
                // A background without a bitmap, or an already selected one, goes to edit;
                // otherwise the middle selection is cleared and handles are hidden. In every case
                // onLayerSelected follows.
                if (layer.contentBitmap == null  ) {
                    mListener?.onLayerEdit(layer)
                } else {
                    if (layer.isSelected) {
                        mListener?.onLayerEdit(layer)
                    } else {
                        layer.hideHandles = true
                        selectLayer = null
                        adapter.notifyDataSetChanged()
                    }
                }
                mListener?.onLayerSelected(layer)
            }
        } else if (index == adapter.items.size - 1) {
            mListener?.onAddClick(layer)
        } else if (selectLayer == layer && layer !is MPLayerItemPerson) {
            mListener?.onLayerReselected(layer)
        } else {
            selectLayer = layer
            // take(1) touches only the background entry, so its handles are shown again whenever a
            // middle layer is selected.
            adapter.items.take(1).forEach {
                it.hideHandles = false
            }
            mListener?.onLayerSelected(layer)
            adapter.notifyDataSetChanged()
        }
    }

    fun setItems(listObj: List<LayerItem>) {
        adapter.submitList(listObj)
    }

    interface OnLayerActionListener {
        fun onCancel()
        fun onConfirm()
        fun onLayerAction(layer: LayerItem?)
        fun onLayerSelected(layer: LayerItem?)
        fun onLayerReselected(layerItem: LayerItem?)
        fun onLayerEdit(layer: LayerItem?)
        fun onLayerDelete(layer: LayerItem?)
        fun onAddClick(layer: LayerItem?)
    }

    var mListener: OnLayerActionListener? = null

    private class LayerAdapter(
        private val layoutRes: Int,
        private val itemListener: ItemClickListener<LayerItem>?,
        private val bottomView: GroupPhotoBottomView
    ) : BaseListAdapter<GroupPhotoHolder, LayerItem>() {


        /**
         * Builds the holder by reflection, so GroupPhotoHolder must declare a constructor taking
         * exactly one View, or this throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupPhotoHolder {
            return GroupPhotoHolder::class.java.getDeclaredConstructor(View::class.java).newInstance(
                LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            )
        }

        override fun onBindViewHolder(viewHolder: GroupPhotoHolder, position: Int) {
            val layer = items[position]
            val holder = viewHolder as GroupPhotoHolder

            // Ends get fixed icons and a flat background; the background's marks follow its own
            // isSelected flag, while middle rows compare against selectLayer.
            if (position == 0) {
                holder.iconView().setImageResource(R.drawable.collage_icon_backround)
                holder.checkMark().setVisible(layer.isSelected)
                holder.actionIcon().setVisible(layer.isSelected)
                holder.editMark().setVisible(layer.isSelected)
                holder.background().setBackgroundColor(Color.parseColor("#F2F2F2"))
            }else if (position == items.size-1){
                holder.iconView().setImageResource(R.drawable.icon_simplify_character)
                holder.checkMark().visibility = GONE
                holder.actionIcon().visibility = GONE
                holder.editMark().visibility = GONE
                holder.background().setBackgroundColor(Color.parseColor("#F2F2F2"))
            }
            else {
                holder.checkMark().setVisible(bottomView.selectLayer == layer)
                holder.actionIcon().setVisible(bottomView.selectLayer == layer)
                // The edit mark is hidden for MPLayerItemPerson, matching onItemClick, which does
                // not send reselection for that type.
                holder.editMark().setVisible(bottomView.selectLayer == layer && layer !is MPLayerItemPerson)
                holder.background().setBackgroundResource(R.drawable.icon_people_group_item)

            }
            holder.actionIcon().setImageResource(ThemeIcons.INSTANCE.deleteIcon)
            holder.iconView().setVisible(position == 0||position==items.size-1)
            // A portrait is shown only when the layer has a content bitmap, and the portrait
            // info's image is preferred over that bitmap.
            if (layer.contentBitmap != null) {
                holder.portraitView().visibility = View.VISIBLE
                if (layer.portraitInfo != null) {
                    holder.portraitView().setImageBitmap(layer.portraitInfo?.getPortrait())
                } else {
                    holder.portraitView().setImageBitmap(layer.contentBitmap)
                }
            } else {
                holder.portraitView().visibility = View.INVISIBLE
            }

            holder.titleText().text = layer.name
            // The position is captured at bind time; the full rebinds after each selection change
            // keep it current.
            holder.itemView.setOnClickListener { bottomView.onItemClick(layer, position) }
            holder.actionIcon().setOnClickListener {
                // On the background row the action icon deletes and re-shows handles; on middle
                // rows it reports a generic action. On the add row it is hidden.
                if (position == 0) {
                    bottomView.mListener?.onLayerDelete(layer)
                    layer.hideHandles = false
                    notifyDataSetChanged()
                } else {
                    bottomView.mListener?.onLayerAction(layer)
                }
            }
            itemListener?.also { shadow ->
                holder.itemView.setOnClickListener { shadow.onItemClick(position, it, items[position]) }
            }
        }
    }

    // Dismisses the popup five seconds after it was shown.
    private suspend fun dismissPopupWindow(popupWindow: PopupWindow) {
        // delay suspends without blocking the thread; if the coroutine is cancelled during the
        // wait, the popup is not dismissed here.
        delay(5000)
        // The popup may already have been closed within the five seconds, so it is dismissed only
        // while still showing.
        if (context != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

}
