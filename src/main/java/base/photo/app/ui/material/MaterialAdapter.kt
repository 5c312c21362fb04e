package base.photo.app.ui.material

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding3.ItemMaterialAdBinding
import app.ui.binding3.ItemMaterialPageBinding
import app.util5.HotPicStore
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import app.util5.ThemeIcons
import cm.lib.utils.getMediationMgr
import cm.lib.utils.setVisible
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialItem
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages of MaterialActivity's ViewPager2: one page per material, plus one "view_ad_slide" ad page
 * at adPosition (negative = no ad page). Pager positions after the ad page are one higher than
 * the material's index in the list. A page shows the material's display picture; tapping it passes
 * its picture url (the template's zip) and item.
 */
class MaterialAdapter(private val onItemClick: (String, MaterialItem) -> Unit) :
    RecyclerView.Adapter<ItemViewHolder>() {

    private var data: MutableList<MaterialItem> = mutableListOf()
    private var adPosition = -1

    class PageHolder(val binding: ItemMaterialPageBinding) : ItemViewHolder(binding.root)
    class AdHolder(val binding: ItemMaterialAdBinding) : ItemViewHolder(binding.root)

    fun setData(list: MutableList<MaterialItem>) {
        data = list
        notifyDataSetChanged()
    }

    fun getData(): List<MaterialItem> = data

    fun getAdPosition(): Int = adPosition

    fun setAdPosition(position: Int) {
        adPosition = position
    }

    private fun hasAd() = adPosition >= 0 && adPosition <= data.size

    /** The material shown at a pager position, or null for the ad page or an index out of range. */
    fun getItemOrNull(position: Int): MaterialItem? {
        if (hasAd() && position == adPosition) return null
        val index = if (hasAd() && position > adPosition) position - 1 else position
        return data.getOrNull(index)
    }

    /** The pager position of a material, or -1 when it is not in the list. */
    fun indexOf(item: MaterialItem): Int {
        val index = data.indexOf(item)
        if (index < 0) return -1
        return if (hasAd() && index >= adPosition) index + 1 else index
    }

    /** Shows the loaded slide ad again in the ad page already present. */
    fun refreshAd() {
        if (hasAd()) notifyItemChanged(adPosition)
    }

    override fun getItemCount(): Int = data.size + if (hasAd()) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (hasAd() && position == adPosition) TYPE_AD else TYPE_PAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_AD) {
            AdHolder(ItemMaterialAdBinding.inflate(inflater, parent, false))
        } else {
            PageHolder(ItemMaterialPageBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (holder is AdHolder) {
            holder.binding.adContainer.removeAllViews()
            getMediationMgr().showAdView("view_ad_slide", holder.binding.adContainer)
            return
        }
        val item = getItemOrNull(position) ?: return
        val binding = (holder as PageHolder).binding
        val picUrl = (item as? HotPicBean)?.pic_url
        ImageLoader.INSTANCE.loadUrl(binding.imageContent, item.imageUrl)
        binding.ivNewest.setVisible(item.showNewest())
        binding.ivVip.setImageResource(ThemeIcons.INSTANCE.vipWhiteIcon)
        binding.ivVip.setVisible(
            item.showBadge() && !HotPicStore.INSTANCE.hasPicFile((item as? HotPicBean)?.pic_id)
        )
        binding.root.setOnClickListener {
            picUrl?.let { onItemClick(it, item) }
        }
    }

    companion object {
        private const val TYPE_PAGE = 0
        private const val TYPE_AD = 1
    }
}
