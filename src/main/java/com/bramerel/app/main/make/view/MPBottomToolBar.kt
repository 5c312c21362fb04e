/*
 * A bottom toolbar for the picture-making screen, built from three horizontal RecyclerViews: an
 * object list, a transform list for the selected object, and an extend panel with four add
 * options. Selecting an object, by position or by item, clears the old selection, marks the new
 * one and fills the transform list from transformProvider. The add button switches between the
 * object list and the extend panel by sliding the panel in or out. A function guide dialog can be
 * shown once after a delay, with the shown flag kept in shared preferences.
 */
package com.bramerel.app.main.make.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cm.lib.utils.UtilsSp

import com.bramerel.app.R
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.make.FunctionGuideDialog

import app.analytics.CustomizeLog
import app.editor.tool.ToolBase
import app.ui.pager.BaseListAdapter
import app.ui.pager.RVAdapterFactory
import app.layer.history.LayerItem
import app.ui.transform.ExtendViewHolder
import app.ui.transform.TransformItem
import app.ui.transform.TransformViewHolder
import app.util5.AppUtils
import app.util5.ItemViewHolder
import cm.lib.utils.hide
import cm.lib.utils.show

/**
 * <pre>
 * desc : 制作页面底部导航栏控件，管理对象切换与变换功能
 * </pre>
 */
class MPBottomToolBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built only on first access.
     */
    private val objAll by lazy {
        LayerItem(
            context,
            ObjEnum.OBJ_ALL,
            AppUtils.getStringById(R.string.text_all)
        ).apply {
            layerIndex = Int.MAX_VALUE
        }
    }

    private var selectedObj: LayerItem? = null
    /**
     * Each row is bound through renderTransform, which reads the enabled flag set by
     * applyTransformFlags.
     */
    private val transformAdapter: BaseListAdapter<TransformViewHolder, ToolBase> =
        RVAdapterFactory.createAdapter(R.layout.item_mp_transform_list) { holder, position ->
            renderTransform(holder, items[position])
        }
    /**
     * Each row's root view is a TextView, and its selected state mirrors LayerItem.isSelected, so
     * it refreshes only when the adapter is notified.
     */
    private val objAdapter: BaseListAdapter<ItemViewHolder, LayerItem> =
        RVAdapterFactory.createAdapter(R.layout.item_list_mp_obj) { holder, position ->
            val mpObj = items[position]
            (holder.itemView as TextView).text = mpObj.name
            holder.itemView.isSelected = mpObj.isSelected
            holder.itemView.setOnClickListener {
                // The item is read again when the click happens. Clicking the object that is
                // already selected does nothing, so onObjClickListener fires only when the
                // selection changes.
                val clickedObj = items[position]
                if (!clickedObj.isSelected) {
                    selectObjItem(clickedObj)
                    onObjClickListener?.invoke(clickedObj)
                }
            }
        }
    private val extendAdapter: BaseListAdapter<ExtendViewHolder, TransformItem> =
        RVAdapterFactory.createAdapter(R.layout.item_list_extend) { holder, position ->
            val extendItem = items[position]
            holder.iconView.setImageResource(extendItem.iconRes)
            holder.nameView.text = extendItem.name
            // After reporting the chosen type, this clicks flAdd. While the panel is open the
            // object list is hidden, so the toggle slides the panel back out.
            holder.itemView.setOnClickListener {
                onExtendItemClickListener?.invoke(extendItem.type)
                findViewById<FrameLayout>(R.id.flAdd).performClick()
            }
        }
    /**
     * Maps an object type to its tools. When it is null, buildTransformList gives an empty list.
     */
    var transformProvider: ((ObjEnum) -> MutableList<ToolBase>)? = null
    var onTransformClickListener: ((ToolBase) -> Unit)? = null
    var onObjClickListener: ((LayerItem) -> Unit)? = null
    var onExtendItemClickListener: ((ObjEnum) -> Unit)? = null
    /**
     * Checked just before the guide dialog opens. canHide becomes true only in
     * showFunctionGuideOnce, so updateHideFunctionGuide has no effect before the guide is
     * scheduled.
     */
    var hideFunctionGuide = false
    var canHide = false

    /**
     * Shifts the given view right by the measured width of rvExtend found under it. That width is
     * zero until layout, which is why the call is posted.
     */
    private fun offsetExtendOffscreen(mpToolBar: RecyclerView) {
        val extendView = mpToolBar.findViewById<RecyclerView>(R.id.rvExtend)
        val extendWidth = extendView.measuredWidth.toFloat()
        mpToolBar.translationX = extendWidth
    }

    init {
        inflate(context, R.layout.view_make_picture_bottom_tool_bar, this)

        //对象列表
        val objList: RecyclerView? = findViewById(R.id.rvObjs)
        if (objList != null) {
            objList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            objList.adapter = objAdapter
        }

        //变换列表
        val transformList: RecyclerView = findViewById(R.id.rvTransform)
        transformList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        transformList.adapter = transformAdapter

        //扩展列表
        val extendList: RecyclerView = findViewById(R.id.rvExtend)
        extendList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val allTypeName = extendList.resources.getStringArray(R.array.array_extends)
        extendAdapter.items = mutableListOf(
            TransformItem(allTypeName[0], R.drawable.add_icon_cutout, ObjEnum.OBJ_CUT),
            TransformItem(allTypeName[1], R.drawable.add_icon_photo, ObjEnum.OBJ_IMAGE),
            TransformItem(allTypeName[2], R.drawable.add_icon_tags, ObjEnum.OBJ_STICKER),
            TransformItem(allTypeName[3], R.drawable.add_icon_text, ObjEnum.OBJ_TEXT),
        )
        extendList.adapter = extendAdapter
        extendList.post { offsetExtendOffscreen(extendList) }

        val addFl: FrameLayout = findViewById(R.id.flAdd)
        addFl.setOnClickListener { toggleExtendPanel(this, it) }
    }

    private fun buildTransformList(mpObj: LayerItem): MutableList<ToolBase> {
        return transformProvider?.invoke(mpObj.type) ?: arrayListOf()
    }

    fun updateHideFunctionGuide(value: Boolean) {
        if (canHide) {
            hideFunctionGuide = value
        }
    }

    /**
     * The caller must pass a valid index and clear the previous selection first.
     * notifyDataSetChanged rebinds the rows so the new selected state shows.
     */
    private fun selectObj(index: Int) {
        val mpObjItem = objAdapter.items[index]
        if (!mpObjItem.isSelected) {
            mpObjItem.isSelected = true
            objAdapter.notifyDataSetChanged()
            selectedObj = mpObjItem
            transformAdapter.items = buildTransformList(mpObjItem)
        }
    }

    /**
     * Replaces the contents in place. selectedObj is not reset, so it can still point at an item
     * from the old list.
     */
    fun setObjList(listObj: List<LayerItem>) {
        objAdapter.items.clear()
        objAdapter.items.addAll(listObj)
        objAdapter.notifyDataSetChanged()
    }

    /**
     * The selection is cleared even for an out-of-range index. For example, index -1 leaves
     * nothing selected, while the transform list keeps its previous tools.
     */
    fun selectObjByPosition(index: Int) {
        clearSelection()
        if (index >= 0 && index < objAdapter.itemCount) {
            selectObj(index)
        }
    }

    /**
     * indexOf matches by equals. The list scrolls smoothly to the new item so it is visible.
     */
    fun selectObjItem(mpObjItem: LayerItem) {
        if (selectedObj == mpObjItem) {
            return
        }
        val index = objAdapter.items.indexOf(mpObjItem)
        if (index >= 0 && index < objAdapter.itemCount) {
            clearSelection()
            selectObj(index)
            findViewById<RecyclerView>(R.id.rvObjs).smoothScrollToPosition(index)
        }
    }

    fun showFunctionGuideOnce() {
        // The flag defaults to true, so the guide is scheduled only while it has never been
        // written. It is set to false before showing, so later calls skip it.
        if (UtilsSp.getBoolean(functionGuideKey, true)) {
            UtilsSp.putBoolean(functionGuideKey, false)
            canHide = true
            postDelayed({
                showFunctionGuide(this)
            }, 1200)
        }
    }

    /**
     * Only items with transformType 14 take canBgColorUse and only those with 13 take hasText.
     * Other items keep their enabled value.
     */
    fun applyTransformFlags(canBgColorUse: Boolean, hasText: Boolean) {
        transformAdapter.items.forEach {
            if (it.transformType == 14) {
                it.enabled = canBgColorUse
            }
            if (it.transformType == 13) {
                it.enabled = hasText
            }
        }
        transformAdapter.notifyDataSetChanged()
    }

    private val functionGuideKey = "function_guide_show"
    /**
     * Used only as the click-log name. Any type not listed logs an empty string.
     */
    private fun getTransformName(it: ToolBase): String {
        return when (it.transformType) {
            0 -> "template"
            1 -> "background"
            5 -> "filter"
            7 -> "watermark"
            8 -> "fine-tune"
            9 -> "copy"
            13 -> "up"
            14 -> "down"
            else -> ""
        }
    }

    /**
     * Does not notify the adapter. The rebind in selectObj is what refreshes the old row.
     */
    private fun clearSelection() {
        selectedObj?.isSelected = false
        selectedObj = null
    }

    private fun BaseListAdapter<TransformViewHolder, ToolBase>.renderTransform(
        holder: TransformViewHolder,
        record: ToolBase
    ) {
        holder.iconView.setImageResource(record.iconRes)
        holder.nameView.text = record.text
        holder.itemView.setOnClickListener {
            onTransformClickListener?.invoke(record)
            CustomizeLog.INSTANCE.logClick(getTransformName(record), selectedObj?.type?.typeName)
        }
        // Disabled items are drawn at half opacity and their icon view is disabled.
        holder.iconView.isEnabled = record.enabled
        holder.iconView.alpha = if (record.enabled) 1f else 0.5f
    }

    private fun showFunctionGuide(mpToolBar: MPBottomToolBar) {
        // Nothing opens if hideFunctionGuide was set during the 1200 ms delay.
        if (mpToolBar.context == null || mpToolBar.hideFunctionGuide) {
            return
        }
        val flAdd: FrameLayout = mpToolBar.findViewById(R.id.flAdd) ?: return
        // The host context is cast to AppCompatActivity, so the toolbar must live inside one. The
        // dialog is placed relative to the add button.
        FunctionGuideDialog(mpToolBar.context as AppCompatActivity).apply {
            positionAt(flAdd)
        }.show()
    }

    companion object {
        private fun toggleExtendPanel(mpToolBar: MPBottomToolBar, it: View) {
            val rvObj = mpToolBar.findViewById<RecyclerView>(R.id.rvObjs)
            // The visibility of the object list decides the direction: visible means the panel
            // opens, hidden means it closes.
            val isTransVisible = rvObj.isVisible
            val extendView = mpToolBar.findViewById<RecyclerView>(R.id.rvExtend)
            val extendWidth = extendView.measuredWidth.toFloat()
            if (isTransVisible) {
                // The panel is put just past the right edge before sliding to 0 over 200 ms. The
                // 100 ms start delay lets the object list hide first.
                extendView.translationX = extendWidth
                rvObj.hide()
                extendView.animate()
                    .translationX(0f)
                    .setDuration(200)
                    .setStartDelay(100)
                    .setListener(object : AnimatorListenerAdapter() {})
                    .start()
                mpToolBar.findViewById<ImageView>(R.id.imageAdd).rotation = 0f
            } else {
                // The panel slides back out by its own width. The object list reappears only when
                // the animation ends, so the two never overlap. The add icon turns to 135 degrees.
                extendView.animate()
                    .translationX(extendWidth)
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            rvObj.show()
                        }
                    })
                    .start()
                mpToolBar.findViewById<ImageView>(R.id.imageAdd).rotation = 135f
            }
        }

    }
}
