package app.ui.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds BaseListAdapter instances from lambdas. Where only a layout is given, the holder is built
 * through reflection from its single-View constructor.
 */
object RVAdapterFactory {

    /**
     * View type from (position, item), holder from (inflater, parent, viewType), bind with
     * (holder, item, position).
     */
    @JvmStatic
    fun <VH : RecyclerView.ViewHolder, T> create(
        viewTypeProvider: (Int, T) -> Int,
        holderCreator: (LayoutInflater, ViewGroup, Int) -> VH,
        binder: (VH, T, Int) -> Unit
    ): BaseListAdapter<VH, T> = createAdapter(viewTypeProvider, holderCreator) { _, holder, item, position ->
        binder(holder, item, position)
    }

    /**
     * Same as create, with the adapter itself passed first to the binder:
     * (adapter, holder, item, position).
     */
    @JvmStatic
    fun <VH : RecyclerView.ViewHolder, T> createAdapter(
        viewTypeProvider: (Int, T) -> Int,
        holderCreator: (LayoutInflater, ViewGroup, Int) -> VH,
        binder: (BaseListAdapter<VH, T>, VH, T, Int) -> Unit
    ): BaseListAdapter<VH, T> = object : BaseListAdapter<VH, T>() {
        override fun getItemViewType(position: Int): Int = viewTypeProvider(position, items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            holderCreator(LayoutInflater.from(parent.context), parent, viewType)

        override fun onBindViewHolder(holder: VH, position: Int) {
            binder(this, holder, items[position], position)
        }
    }

    /**
     * One layout for every row; the bind block runs with the adapter as receiver and gets
     * (holder, position).
     */
    inline fun <reified VH : RecyclerView.ViewHolder, T> createAdapter(
        @LayoutRes layoutRes: Int,
        noinline bind: BaseListAdapter<VH, T>.(VH, Int) -> Unit
    ): BaseListAdapter<VH, T> = LayoutAdapter(layoutRes, VH::class.java, bind)

    /**
     * One layout for every row; a tap calls the listener (when given) with position, view and
     * item, and onBind gets (holder, position, item).
     */
    inline fun <reified VH : RecyclerView.ViewHolder, T> singleItem(
        @LayoutRes layoutRes: Int,
        listener: ItemClickListener<T>?,
        noinline onBind: (VH, Int, T) -> Unit
    ): BaseListAdapter<VH, T> = LayoutAdapter(layoutRes, VH::class.java) { holder, position ->
        val item = items[position]
        if (listener != null) {
            holder.itemView.setOnClickListener { listener.onItemClick(position, it, item) }
        }
        onBind(holder, position, item)
    }

    class LayoutAdapter<VH : RecyclerView.ViewHolder, T>(
        @LayoutRes private val layoutRes: Int,
        private val holderClass: Class<VH>,
        private val bind: BaseListAdapter<VH, T>.(VH, Int) -> Unit
    ) : BaseListAdapter<VH, T>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val itemView = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            return holderClass.getDeclaredConstructor(View::class.java).newInstance(itemView)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            bind(holder, position)
        }
    }
}
