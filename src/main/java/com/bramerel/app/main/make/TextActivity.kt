/*
 * A screen for typing a short text, optionally picking its color and a tinted (filled background)
 * style, and handing the result back to the caller. onCreate reads the starting text, color and
 * flags from the launching Intent. initView then wires up either the color list and tint toggle
 * or, when color is off, the Done key and a length warning. textColor and the tint icon's selected
 * flag are the shared state that updateTextStyle turns into the edit box's look. On OK the trimmed
 * text is returned, and in color mode the rendered edit box is saved as an image whose path is
 * returned too.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity

import app.ui.clip.ColorViewHolder
import app.ui.pager.BaseListAdapter
import app.ui.pager.ItemClickListener
import app.util5.AppUtils
import app.util5.ImageFileUtils
import app.util5.ItemViewHolder
import app.util5.KeyboardHelper
import app.util5.KeyboardVisibilityObserver
import cm.lib.utils.hide
import cm.lib.utils.setVisible
import cm.lib.utils.showSoftKeyboard
import app.util5.BitmapUtils

import com.bumptech.glide.Glide

import java.io.File
import java.util.UUID

class TextActivity : BaseActivity(R.layout.activity_text) {

    companion object {
        /**
         * RoundRectShape takes x/y radius pairs for four corners, so eight equal values give every
         * corner the same 10dp rounding.
         */
        private val cornerRadius = AppUtils.dp2px(10) * 1.0f
        private val cornerRadii = FloatArray(8) { cornerRadius }
        /**
         * Shared by every style update; each update wraps it in a new ShapeDrawable so each
         * drawable has its own paint color.
         */
        private val roundRectShape = RoundRectShape(cornerRadii, null, null)
        /**
         * Palette for the color row, as ARGB ints. Selection is matched by exact int equality with
         * textColor, so an incoming color not in this list shows no selection mark.
         */
        val presetColors = listOf(
            0XFFFFFFFF.toInt(), 0XFF5D5D5D.toInt(),
            0XFF000000.toInt(), 0XFF0087FF.toInt(),
            0XFF00C323.toInt(), 0XFFFFC200.toInt(),
            0XFFFF6400.toInt(), 0XFFF82805.toInt(),
            0XFFFF2E7B.toInt(), 0XFFC92FFC.toInt(),
            0XFFDDADFD.toInt(), 0XFFFF84C4.toInt(),
            0XFFFF8A95.toInt(), 0XFFFFBB81.toInt(),
            0XFFFFD943.toInt(), 0XFF3FFCB7.toInt(),
            0XFF83CEFE.toInt(), 0XFF004B92.toInt(),
            0XFF654A07.toInt(), 0XFF853204.toInt(),
            0XFF6C0B01.toInt()
        )
    }

    private val keyboardMgr by lazy {
        KeyboardHelper(this)
    }

    /**
     * Assigned in onCreate before any click handler can run; onKeyboardClick reads its visibility
     * flag.
     */
    lateinit var keyboardStateHelper: KeyboardVisibilityObserver

    //是否启用颜色
    var colorEnabled = true

    //文本颜色
    private var textColor = Color.WHITE

    /**
     * Lazy, so it is only created when initView runs in color mode. The adapter and its listener
     * both hold this activity to read and change textColor.
     */
    private val colorAdapter by lazy {
        ColorAdapter(
            R.layout.item_list_text_color,
            ColorSelectListener(this),
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.BLACK
        keyboardStateHelper = KeyboardVisibilityObserver(findViewById<LinearLayout>(R.id.ll_root))

        //获取基础数据
        textColor = intent.getIntExtra("text_color", Color.WHITE)
        // The tint state lives in the icon's selected flag rather than in a field, and it must be
        // set before updateTextStyle reads it.
        findViewById<ImageView>(R.id.imageTint).isSelected = intent.getBooleanExtra("text_is_tint", false)
        updateTintIcon()
        // Must be read before initView, which picks its branch from it.
        colorEnabled = intent.getBooleanExtra("text_color_enable", true)
        updateTextStyle()

        val textContent = intent.getStringExtra("text_content")
        val guide1 = getString(R.string.text_input_hint)
        val guide2 = AppUtils.getStringById(R.string.wm_your_name)
        // Incoming text that equals either guide string is treated as a placeholder: it becomes
        // the hint and the box stays empty. Other text is filled in with the cursor placed at its
        // end.
        if (!textContent.isNullOrEmpty()) {
            if (TextUtils.equals(textContent, guide1) || TextUtils.equals(textContent, guide2)) {
                findViewById<EditText>(R.id.editContent).hint = textContent
            } else {
                findViewById<EditText>(R.id.editContent).setText(textContent)
                findViewById<EditText>(R.id.editContent).setSelection(textContent.length)
            }
        }
        initView()
    }

    private fun initView() {
        if (colorEnabled) {
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            colorAdapter.updateItems(presetColors)
            findViewById<RecyclerView>(R.id.recyclerView).adapter = colorAdapter
            findViewById<ImageView>(R.id.imageTint).setOnClickListener(this::onTintClick)
        } else {
            // In no-color mode the Done key acts as OK and each edit checks the length. The color
            // row is hidden, and the tint toggle gets no click handler.
            findViewById<EditText>(R.id.editContent).apply {
                setOnEditorActionListener(this@TextActivity::onEditorAction)
                addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Only warns; the text is not cut.
                        checkMaxLength()
                    }
                })
            }
            findViewById<LinearLayout>(R.id.llColorList).hide()
        }
        findViewById<ImageView>(R.id.imageCancel).setOnClickListener(this::onCancelClick)
        findViewById<ImageView>(R.id.imageOK).setOnClickListener(this::onOkClick)
        findViewById<ImageView>(R.id.imageKeyboard).setOnClickListener(this::onKeyboardClick)
        // Focus comes first so the soft keyboard has a target.
        findViewById<EditText>(R.id.editContent).requestFocus()
        findViewById<EditText>(R.id.editContent).showSoftKeyboard()
    }

    private fun onTintClick(view: View) {
        // Flips tint mode, then refreshes the icon and the text style to match.
        findViewById<ImageView>(R.id.imageTint).isSelected = !findViewById<ImageView>(R.id.imageTint).isSelected
        updateTintIcon()
        updateTextStyle()
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Done; any other action is left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            findViewById<ImageView>(R.id.imageOK).performClick()
            return true
        }
        return false
    }

    private fun onCancelClick(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onOkClick(view: View) {
        val bmpText = findViewById<EditText>(R.id.editContent).text.toString()
        val value = bmpText.trim()
        // Whitespace-only input counts as empty and ends the screen just like Cancel.
        if (value.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val intent = Intent()
        // Turned off before saveTextBitmap draws the view below; it is not turned back on because
        // the screen finishes.
        findViewById<EditText>(R.id.editContent).isCursorVisible = false
        if (colorEnabled) {
            // The image shows the untrimmed view content, while text_content below carries the
            // trimmed value.
            val textPath = saveTextBitmap()
            intent.putExtra("bitmap_text", textPath)
            intent.putExtra("text_color", textColor)
        }
        intent.putExtra("text_content", value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onKeyboardClick(view: View) {
        // Toggles against the observed state: if the keyboard is seen as visible it is hidden,
        // otherwise shown.
        val shown = !keyboardStateHelper.isKeyboardVisible
        keyboardMgr.setKeyboardVisible(shown)
    }

    private fun updateTextStyle() {
        // Tint mode fills the background with textColor and picks a contrasting text color. For
        // example, white gives a white fill with black text, while 0xFF0087FF gives that fill with
        // white text. Otherwise the background is transparent and the text itself takes textColor.
        if (findViewById<ImageView>(R.id.imageTint).isSelected) {
            val shapeDrawable = ShapeDrawable(roundRectShape)
            shapeDrawable.paint.color = textColor
            findViewById<EditText>(R.id.editContent).background = shapeDrawable
            findViewById<EditText>(R.id.editContent).setTextColor(if (textColor == Color.WHITE) Color.BLACK else Color.WHITE)
        } else {
            val shapeDrawable = ShapeDrawable(roundRectShape)
            shapeDrawable.paint.color = Color.TRANSPARENT
            findViewById<EditText>(R.id.editContent).background = shapeDrawable
            findViewById<EditText>(R.id.editContent).setTextColor(textColor)
        }
    }

    private fun updateTintIcon() {
        findViewById<ImageView>(R.id.imageTint).setImageResource(if (findViewById<ImageView>(R.id.imageTint).isSelected) R.drawable.icon_text_di else R.drawable.icon_text_zi)
    }

    private fun checkMaxLength() {
        val bmpText = findViewById<EditText>(R.id.editContent).text.toString()
        // Runs on every edit, so once the trimmed length reaches 30 (say 31 characters with one
        // leading space), each further keystroke shows the toast again.
        if (bmpText.trim().length >= 30) {
            AppUtils.showToast(R.string.tip_achieve_max_text_length, 0)
        }
    }

    /**
     * Renders the edit box to a bitmap and writes it under a bitmap_text folder in the app's files
     * directory with a random UUID name. It returns whatever path ImageFileUtils gives back.
     */
    private fun saveTextBitmap(): String {
        val bitmap = BitmapUtils.createBitmapFromView(findViewById<EditText>(R.id.editContent))
        var absolutePath = filesDir.absolutePath
        absolutePath += File.separator + "bitmap_text"
        val file = File(absolutePath)
        // mkdirs also creates missing parents; its result is not checked.
        if (!file.exists()) {
            file.mkdirs()
        }
        return ImageFileUtils.savePngToFile(absolutePath, UUID.randomUUID().toString() + ".jpg", bitmap)
    }

    /**
     * Picking a color stores it, rebinds every row so the selection mark moves, and restyles the
     * edit box.
     */
    private class ColorSelectListener(private val activity: TextActivity) : ItemClickListener<Int> {
        override fun onItemClick(position: Int, view: View, item: Int) {
            activity.textColor = item
            activity.colorAdapter.notifyDataSetChanged()
            activity.updateTextStyle()
        }
    }

    private class ColorAdapter(
        private val layoutRes: Int,
        private val listener: ItemClickListener<Int>?,
        private val activity: TextActivity
    ) : BaseListAdapter<ItemViewHolder, Int>() {

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val color = items[position]
            // The cast relies on onCreateViewHolder always building a ColorViewHolder.
            val colorViewHolder = holder as ColorViewHolder
            Glide.with(activity)
                .load(ColorDrawable(items[position]))
                .circleCrop()
                .into(colorViewHolder.getColorView())

            // The mark is shown only on the row whose int equals the current textColor.
            colorViewHolder.getSelectView().setVisible(color == activity.textColor)
            if (listener != null) {
                // A new handler is attached on each bind and keeps the position from that bind;
                // notifyDataSetChanged rebinds all rows, so the positions stay current.
                holder.itemView.setOnClickListener(ItemClickHandler(listener, position, this))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            // The holder is built through its (View) constructor
            return ColorViewHolder::class.java.getDeclaredConstructor(View::class.java).newInstance(view)
        }

        class ItemClickHandler(private val listener: ItemClickListener<Int>, private val position: Int, private val adapter: ColorAdapter) : View.OnClickListener {
            override fun onClick(view: View) {
                // The item is looked up in the adapter at click time using the stored position.
                listener.onItemClick(position, view, adapter.items[position])
            }
        }
    }
}
