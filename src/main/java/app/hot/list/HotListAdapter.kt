/*
 * Feeds hot artworks to a RecyclerView: a banner group at the top, photo and video cards, and ad
 * slots between them. prependMaterials and appendMaterials change the passed list to insert an
 * AdMaterialItem after every adInterval items, and they grow adViews by the same count.
 * getItemViewType maps each item to a type code, onCreateViewHolder turns that code into a holder,
 * and onBindViewHolder fills the holder. Ad rows cache the ad view shown at their position in
 * adViews so a rebind reuses it, and notifyAdChanged rebinds only positions that still have none.
 * The single banner view is moved into whichever banner holder is bound.
 */
package app.hot.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.support.BundleFactory
import app.analytics.PictureLog
import app.ui.binding3.ItemListMainAdBinding
import app.ui.binding3.MainHeaderBinding
import app.ui.pager.BaseListAdapter
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import cm.lib.utils.fullSpan
import cm.lib.utils.setVisible
import com.bramerel.app.R
import com.bramerel.app.bean.AdMaterialItem
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.HotItemGroup
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.main.art.MaterialActivity
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.picdetail.PicDetailActivity

/**
 *
 * 热门数据列表适配器
 *
 * @property bannerBinding 轮播图布局
 * @property adInterval 广告间隔
 */
@Suppress("UNCHECKED_CAST")
class HotListAdapter(
    private val bannerBinding: MainHeaderBinding
) : BaseListAdapter<ItemViewHolder, ArtItem>() {

    // 广告位间隔
    var adInterval = 4

    // 广告视图
    val adViews: MutableList<View?> = ArrayList<View?>()

    // 分组
    private var lastGroup = HotItemGroup(ArrayList(), ArrayList())

    /**
     * 获取条目类型
     *
     * @param position
     * @return
     */
    override fun getItemViewType(position: Int): Int {
        // 轮播图
        val item = items[position]
        // Type codes are 0 for the banner group, 1 for an ad, 2 for a photo and 3 for a video,
        // matching onCreateViewHolder. A HotPicBean whose materialType is neither 1 nor 3 falls
        // through to 2, as does any other non-ad item, and is shown as a photo.
        if (item is HotItemGroup) {
            return 0
        }

        // 作品
        if (item is HotPicBean && item.materialType() == 1) {
            return 2
        }
        if (item is HotPicBean && item.materialType() == 3) {
            return 3
        }
        // 广告
        return if (item is AdMaterialItem) {
            1
        } else 2
    }

    /**
     * 加载前面的数据
     *
     * @param materials
     */
    fun prependMaterials(materials: MutableList<MaterialItem?>?) {
        // 判断列表是否不为空
        if (materials != null) {
            // 垫入广告
            val adCount = (materials.size / adInterval)
            // adInterval must be above zero, since zero makes the division throw. Each index adds
            // i-1 for the ads already inserted. With 9 items and interval 4, adCount is 2: the
            // first ad goes in at 4 and the second at 2*4+1 = 9, so an ad follows each full group
            // of four and the list grows to 11. Fewer than 4 items gives an empty range and no
            // ads.
            for (i in 1..adCount) {
                materials.add(i * this.adInterval + (i - 1), AdMaterialItem())
            }

            // 数据, after the banner group that stays first
            if (items.firstOrNull() !is HotItemGroup) items.add(0, lastGroup)
            // Index 1 is valid because the line above puts a HotItemGroup at 0, even on an empty
            // list; materials now includes the inserted ads, so its size is what adViews grows by
            // below.
            items.addAll(1, materials)
            // 广告
            adViews.addAll(0, this.createEmptyViews(materials.size))
            // 刷新数据
            this.notifyDataSetChanged()
        }
    }

    /**
     * 加载更后面的数据
     *
     * @param materials
     */
    fun appendMaterials(materials: MutableList<MaterialItem?>?) {
        // 判断列表是否不为空
        if (materials != null) {
            // 垫入广告
            val adCount = (materials.size / adInterval)
            // Uses the same spacing as prependMaterials but counts only within this batch, so the
            // spacing starts again with each append.
            for (i in 1..adCount) {
                materials.add(i * this.adInterval + (i - 1), AdMaterialItem())
            }

            // 作品
            items.addAll(materials)
            // 广告
            adViews.addAll(this.createEmptyViews(materials.size))
            // 刷新数据
            this.notifyDataSetChanged()
        }
    }

    /**
     * 附加轮播图视图
     *
     * @param holder
     */
    fun attachBannerView(holder: BannerViewHolder) {
        // One banner root view is shared by all banner holders, and a view can have only one
        // parent. It is therefore detached from its current parent before being added, since
        // otherwise addView would throw.
        val parent = bannerBinding.getRoot().getParent() as ViewGroup?
        if (parent == holder.bannerContainer) {
            return
        }
        parent?.removeView(bannerBinding.getRoot())
        // Clearing the container first keeps at most one child in it.
        holder.bannerContainer.removeAllViews()
        holder.bannerContainer.addView(bannerBinding.getRoot())
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // Holders are matched by class, so each holder must come from the view type of the item at
        // this position; the casts below throw if they do not match.
        when (holder) {
            // 轮播图数据
            is BannerViewHolder -> {
                val group = item as HotItemGroup
                // 附加轮播图视图
                attachBannerView(holder)
            }

            // 照片数据
            is PhotoHolder -> {
                val pic = item as HotPicBean
                // 角标
                holder.imageBadge.setVisible(false)
                // The badge is hidden and the newest tag is set from showNewest on every bind, so
                // recycled rows do not keep an earlier item's state.
                holder.imageTagNewest.setVisible(pic.showNewest())
                // 封面图片
                holder.contentImage.setRatio(pic.ratio)
                holder.contentImage.visibility = View.GONE
                ImageLoader.INSTANCE.loadImage(holder.contentImage, pic.getImageUrl())
                // 点击
                holder.itemView.setOnClickListener { v -> this.onPicClick(item, holder, v) }
            }

            // 视频数据
            is VideoHolder -> {
                // 赋值
                val pic = item as HotPicBean
                holder.contentImage.setRatio(pic.ratio)
                // 封面图片
                ImageLoader.INSTANCE.loadUrl(holder.contentImage, pic.getImageUrl())
                // 显示数据
                val firstTag = pic.tag_list?.firstOrNull()
                // tagText is shown only when this item has a tag and hidden otherwise, so a
                // recycled row does not keep the tag from its earlier item.
                if (firstTag != null) {
                    holder.tagText.setVisible(true)
                    val tag = holder.tagText.getContext().getString(R.string.format_tag, firstTag)
                    holder.tagText.text = tag
                } else {
                    holder.tagText.setVisible(false)
                }
                // 点赞数
                holder.likeCountText.text = pic.like_count?.toString() ?: "0"
                // 点击
                holder.itemView.setOnClickListener { v -> this.onGroupClick(item, holder, v) }
            }
            is BindingHolder -> {
                // 动态换数据内容
                holder.binding.apply {
                    val adLayout = this.cardView

                    // 加载广告视图
                    val adView =
                        this@HotListAdapter.adViews.getOrNull(position)
                    // adViews holds, for each adapter position, the ad view already shown there;
                    // null means none yet.
                    if (adView != null) {
                        // If the cached view is already in this card, nothing is done. Otherwise
                        // the card is cleared and the view is moved from its previous parent,
                        // which a recycled card may still be.
                        if (adView.parent != adLayout) {
                            adLayout.removeAllViews()
                            (adView.parent as ViewGroup?)?.removeView(adView)
                            adLayout.addView(adView)
                        }
                    } else {
                        // 加载广告
                        val extra = BundleFactory.INSTANCE.createExtrasBundle()
                        // With no cached view, the mediation manager is asked to place an ad for
                        // the view_ad_picture slot into the card, and it reports whether it did.
                        val hasAdView = AdManager.getMediationMgr().showAdView("view_ad_picture", adLayout, extra)
                        // 获取广告视图对象
                        if (hasAdView && adLayout.childCount > 0) {
                            // The card's first child is taken as the ad view and cached at this
                            // position, and adViews grows if the position lies past its end.
                            val nativeView = adLayout.getChildAt(0)
                            this@HotListAdapter.adViews.setOrExtend(position, nativeView)
                        }

                        // 设置广告布局间距
                        val adParams = adLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
                        // The card gets no margin while it is empty and 6dp on each side once it
                        // holds an ad, so an unfilled slot takes no space around it.
                        val margin = if (adLayout.childCount == 0) 0 else AppUtils.dp2px(6)
                        adParams.setMargins(margin, margin, margin, margin)
                        adLayout.layoutParams = adParams
                    }
                }
            }
        }
    }

    /**
     * 照片点击事件
     *
     * @param data
     */
    private fun onPicClick(data: ArtItem, holder: ItemViewHolder, v: View) {
        val pic = data as HotPicBean
        val group = pic.group
        // Without a group the page is not opened, but the cover click below is still logged.
        if (group != null) {
            // 请求广告
            AdManager.getMediationMgr().requestAdAsync(
                "page_ad_picture_photo", "pic_click"
            )
            // 打开功能页面
            val activity = holder.itemView.context as Activity
            // indexOf gives -1 if the item is not in pic_list; the 0 fallback applies only when
            // pic_list is null.
            val index = group.pic_list?.indexOf(data) ?: 0
            group.pic_list?.let {
                // The whole list and this item's index are passed so the page opens at this item;
                // the guide dialog is then marked as confirmed.
                MaterialActivity.start(
                    activity,
                    it,
                    index,
                    "picture"
                )
                // 显示了功能介绍
                HotGuideDialog.setGuideConfirmed(true)
            }
        }

        // 日志上报
        PictureLog.logCoverClick(pic.group_name, pic.pic_id, pic.lock)
    }

    /**
     * 视频点击事件
     *
     * @param data
     */
    private fun onGroupClick(data: ArtItem, holder: ItemViewHolder, v: View) {
        val pic = data as HotPicBean
        // A video item with no group cannot open the detail page, so it returns here before any
        // navigation or logging happens.
        val group = pic.group ?: return

        // 打开功能页面
        PicDetailActivity.start(holder.itemView.context, group, 0)
        // 显示了功能介绍
        HotGuideDialog.setGuideConfirmed(true)

        // 日志上报
        PictureLog.logBackgroupClick(pic.group_name, pic.pic_id, pic.lock)
    }

    /**
     *  创建新视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // The reverse of getItemViewType: 0 is the banner, 1 the ad binding, 2 a photo and 3 a
        // video; any other code gets a bare TextView placeholder holder.
        return when (viewType) {
            1 -> {
                BindingHolder(ItemListMainAdBinding.inflate(inflater, parent, false))
            }

            2 -> {
                PhotoHolder(
                    inflater.inflate(R.layout.item_list_hot_recommend, parent, false)
                )
            }

            3 -> {
                val view = inflater.inflate(R.layout.item_list_hot_user_layout, parent, false)
                VideoHolder(view)
            }
            0 -> {
                val view = inflater.inflate(R.layout.item_list_hot_banner, parent, false)
                BannerViewHolder(view)
            }
            else -> {
                // 占位条目
                val view = TextView(parent.context)
                ItemViewHolder(view)
            }
        }
    }

    /**
     * 创建空广告视图集合
     *
     * @param expectedSize
     * @return
     */
    fun createEmptyViews(expectedSize: Int): MutableList<View?> {
        val result: MutableList<View?> = ArrayList<View?>()
        // Every slot starts as null, meaning no ad view has been loaded yet for that position.
        result.addAll(Array<View?>(expectedSize) { null })
        return result
    }

    /**
     * 安全取值
     *
     * @param index
     * @return
     */
    fun <T> MutableList<T?>.getOrNull(index: Int): T? {
        // Out-of-range indexes, negative ones included, give null instead of throwing.
        return if (index in 0..<size) get(index) else null
    }

    /**
     * 刷新尚未加载的广告
     *
     * @param position
     */
    fun notifyAdChanged(position: Int) {
        // 判断坐标
        if (position < 0 || position > this.adViews.size - 1) {
            // Positions outside adViews are ignored.
            return
        }
        // 判断值不为空
        if (this.adViews.getOrNull(position) != null) {
            // A position whose ad view is already cached is not rebound. Only empty slots are
            // rebound, which makes onBindViewHolder try again to load an ad there.
            return
        }

        // 重新刷新
        this.notifyItemChanged(position)
    }

    /**
     * 附加到屏幕，占满列表
     *
     * @param holder
     */
    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 占满整行
        val itemView = holder.itemView
        // Banner holders pass true and all other holders pass false, so a recycled view always
        // gets its span flag set again.
        itemView.fullSpan(holder is BannerViewHolder)
    }

    /**
     * 显示隐藏
     *
     * @param visible
     */
    fun onVisibilityChanged(visible: Boolean) {
    }


    /**
     * 设置值
     *
     * @param el2
     */
    fun <T> MutableList<T?>.setOrExtend(position: Int, el2: T?) {
        // 超出正常的范围
        if (position < 0) {
            // Negative positions are ignored.
            return
        }
        // Pads with nulls until the position exists: on a list of size 3, position 5 adds three
        // nulls at 3, 4 and 5, then sets 5.
        while (position > this.size - 1) {
            this.add(null)
        }
        // 设置值
        this[position] = el2
    }
}
