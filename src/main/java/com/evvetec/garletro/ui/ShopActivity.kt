/*
 * Shows a two-column grid of shop items and marks the one whose image matches the current item.
 * Subclasses supply the title, the items, the current item and the change hooks. A tap moves the
 * marker in the adapter, then calls onShopItemChanged and onItemApplied, sets RESULT_OK and shows
 * a short toast.
 */
package com.evvetec.garletro.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.garletro.main.BindingViewHolder
import app.model.ShopItem
import app.ui.binding.ItemShopBinding
import app.ui.binding.ShopBinding
import app.toast.ToastUtils2
import com.evvetec.cmenlarger.R
import com.model.base.base.BaseActivity

abstract class ShopActivity : BaseActivity<ShopBinding>() {

    override fun createBinding(inflater: LayoutInflater) = ShopBinding.inflate(inflater)

    open val shopTitle = "商店"
    abstract val shopItems: Array<ShopItem>
    abstract val currentItem: ShopItem
    abstract fun onShopItemChanged(shopItem: ShopItem)
    open fun onItemApplied(item: ShopItem, position: Int) {
    }

    override fun init() {
        super.init()
        viewBinding.shopHeaderText.text = shopTitle
        viewBinding.shopBackArea.setOnClickListener {
            onBackPressed()
        }
        viewBinding.shopRv.apply {
            layoutManager = GridLayoutManager(this@ShopActivity, 2)
            // The click lambda casts the list's adapter back to ShopListAdapter, so it relies on
            // this adapter staying attached to shopRv.
            adapter = ShopListAdapter(shopItems.toList(), currentItem) { shopItem, position ->
                (viewBinding.shopRv.adapter as ShopListAdapter).setCurrentItem(shopItem)
                onShopItemChanged(shopItem)
                onItemApplied(shopItem, position)
                setResult(RESULT_OK)
                ToastUtils2.show(Toast.makeText(this@ShopActivity, "更换成功", Toast.LENGTH_SHORT))
            }
        }
    }

    inner class ShopListAdapter(
        private val list: List<ShopItem>,
        private var currentInUse: ShopItem,
        val onItemClick: ((shopItem: ShopItem, position: Int) -> Unit)?,
    ) : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(ItemShopBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val item = list[position]
            holder.binding.itemShopImg.setImageResource(item.currentImgResId)
            // An item counts as in use when its imgResId equals the current item's, not by
            // identity, so items sharing an imgResId are all marked.
            val isInUsed = currentInUse.imgResId == item.imgResId
            holder.binding.itemShopInUse.visibility = if (isInUsed) View.VISIBLE else View.INVISIBLE
            // Each row sets both the badge and the background every time, so a recycled view never
            // keeps a stale marked state.
            val bgColorResId = if (isInUsed) R.color.garletro_selected_rahmen_bg_color else R.color.garletro_unselected_rahmen_bg_color
            holder.binding.container.setBackgroundColor(cm.lib.utils.ExtKt.getResColor(bgColorResId))
            holder.itemView.setOnClickListener {
                // Reads bindingAdapterPosition when tapped instead of capturing the bind-time
                // position, so the value matches where the holder sits at click time.
                onItemClick?.invoke(item, holder.bindingAdapterPosition)
            }
        }

        fun setCurrentItem(shopItem: ShopItem) {
            currentInUse = shopItem
            // Rebinds every row so the old item loses its marker and the new one gains it.
            notifyDataSetChanged()
        }

        /**
         * Yields the list size, and 0 for an empty list.
         */
        override fun getItemCount() = list.takeIf { it.isNotEmpty() }?.size ?: 0
    }
}
