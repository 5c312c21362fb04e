/*
 * Shows a profile-style screen with a random guest name and a two-column staggered grid of
 * pictures read from the local database, and logs each grid cell once as it scrolls into view.
 * Tapping a picture that has a local path starts a chain: pick one photo, clip a human body from
 * it, then open MakePictureActivity with the picture's path and the clip result. The launchers are
 * registered once in onCreate. Each tap swaps in fresh callbacks, which the launcher results are
 * forwarded to. exposedItems holds the exposure state shared by the scroll listener and the
 * initial check after loading.
 */
package com.bramerel.app.main.setting

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.MeLog
import app.ui.binding3.ItemListHotRecommendBinding
import app.ui.binding3.MineBinding
import app.ui.pager.BaseListAdapter
import app.album.adapter.PhotoPickContract
import app.ui.clip.ClipHumanBodyContract
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import app.util5.ScreenUtils2
import app.util5.ThemeIcons
import app.util5.ViewUtils
import cm.lib.utils.UtilsSize
import cm.lib.utils.navigationActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.local.AppDatabase
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.MakePictureActivity
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineActivity : BaseActivity(R.layout.activity_mine) {

    /**
     * Inflated lazily on first use in onCreate; because setContentView receives this root,
     * findViewById calls elsewhere reach the same views as binding.
     */
    private val binding by lazy {
        MineBinding.inflate(layoutInflater)
    }

    private val adapter by lazy {
        HotPicAdapter()
    }

    /**
     * Keys are RecyclerView child indices, not adapter positions; true means the show event for
     * that index has already been logged.
     */
    private val exposedItems = SparseArray<Boolean>(20)

    lateinit var selectSinglePhotoLauncher: ActivityResultLauncher<Int>
    /**
     * Replaced on every picture tap by startMakePicture; the no-op default ignores any result that
     * arrives before the first tap.
     */
    private var photoSelectCallback: (Photo?) -> Unit = {}

    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>
    private var portraitClipCallback: (PortraitInfo?) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw under the status bar with dark icons; the top margin set on rlLayout
        // below keeps the header clear of it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(binding.root)
        // Must run during onCreate, because registerForActivityResult has to be called before the
        // activity reaches STARTED.
        registerLaunchers()
        // nextInt(32767) yields 0..32766, so the shown number falls in 536870911..536903677.
        val random = Random.nextInt(32767) + 536870911
        binding.tvUserName.text = getString(R.string.guest_name, random)
        val lp = binding.rlLayout.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = ScreenUtils2.getStatusBarHeight(this)
        setupClickListeners()
        exposedItems.clear()
        setupRecyclerView()
        loadLocalPic()
        binding.ivTop.setImageResource(ThemeIcons.INSTANCE.myIcon)
        binding.ivBgNo.setImageResource(ThemeIcons.INSTANCE.searchBgIcon)
    }

    /**
     * Stores the view's window y position in its tag and reports whether any part of the view is
     * visible; getLocalVisibleRect overwrites the screen-sized rect it is given.
     */
    private fun isItemVisible(view: View, marginDP: Int): Boolean {
        val screenW = Point()
        windowManager.defaultDisplay.getSize(screenW).run {
            val rect = Rect(0, 0, screenW.x, screenW.y)
            val arr = IntArray(2)
            arr[1] += UtilsSize.dpToPx(this@MineActivity, marginDP)
            view.getLocationInWindow(arr)
            view.setTag(arr[1])
            return view.getLocalVisibleRect(rect)
        }
    }

    private fun setupRecyclerView() {
        binding.viewRecycler.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@MineActivity.adapter
        }

        val scrollView = findViewById<NestedScrollView>(R.id.nested_scroll_view)
        // Every scroll change rechecks which grid cells are now on screen, so cells that scroll
        // into view get logged.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            checkExposedItems()
        })
    }

    private fun loadLocalPic() {
        lifecycleScope.launch {
            // The query runs off the main thread, and each row is mapped to its picBean; a null
            // result becomes an empty adapter list and shows the empty view.
            val list = withContext(Dispatchers.Default) {
                AppDatabase.instance.dao.getAll()?.map { it.picBean }
            }
            adapter.setData(list?.toMutableList() ?: mutableListOf())
            ViewUtils.setVisible(binding.viewNone, list.isNullOrEmpty())

            val recyclerView = findViewById<RecyclerView>(R.id.view_recycler)
            // Posting defers the first exposure check until the new data has been laid out, so the
            // grid has children to inspect.
            recyclerView.post {
                checkExposedItems()
            }

            // For example, 3 pictures show "3", while an empty list gives a blank text and hides
            // the counter.
            val text = if (list.isNullOrEmpty()) "" else list.size.toString()
            binding.textTemplateNum.text = text
            ViewUtils.setVisible(binding.textTemplateNum, text.isNotBlank())
        }
    }

    private fun checkExposedItems() {
        val rv = findViewById<RecyclerView>(R.id.view_recycler)
        val childCount = rv.childCount
        // Only children currently attached to the RecyclerView are checked, and adapter.items is
        // read at the same child index.
        for (i in 0 until childCount) {
            if (exposedItems.get(i) != true && isItemVisible(
                    findViewById<RecyclerView>(R.id.view_recycler)[i], 0
                )
            ) {
                // 可见
                exposedItems.put(i, true)
                val picBean = adapter.items[i]
                MeLog.INSTANCE.logPicShow(picBean)
            }
        }
    }

    private fun registerLaunchers() {
        selectSinglePhotoLauncher =
            registerForActivityResult(PhotoPickContract()) { photo ->
                photoSelectCallback(photo)
            }
        clipPhotoLauncher = registerForActivityResult(ClipHumanBodyContract()) { info ->
            portraitClipCallback(info)
        }
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            MeLog.INSTANCE.logSetting()
            navigationActivity("/app/SettingActivity")
        }
    }

    /**
     * The callbacks are assigned before the launch so that the results of this tap flow down the
     * pick, clip and open chain; a later tap overwrites them.
     */
    private fun startMakePicture(localUrlPath: String) {
        // 1、拿到照片
        portraitClipCallback = { portraitInfo ->
            if (portraitInfo != null) {
                MakePictureActivity.start(
                    this, localUrlPath, portraitInfo
                )
            }
        }
        photoSelectCallback = { photo ->
            if (photo != null) {
                // A null photo, such as a cancelled pick, ends the chain without clipping.
                clipPhotoLauncher.launch(photo.path)
            }
        }
        selectSinglePhotoLauncher.launch(0)
    }

    inner class HotPicAdapter : BaseListAdapter<HotPicViewHolder, HotPicBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotPicViewHolder {
            return HotPicViewHolder(
                ItemListHotRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: HotPicViewHolder, position: Int) {
            // This local binding shadows the activity's binding inside the bind method.
            val picBean = items[position]
            val binding = holder.binding
            // Both badges are hidden for every item, whatever the bean holds.
            ViewUtils.setVisible(binding.imageBadge, false)
            ViewUtils.setVisible(binding.imageTagNewest, false)
            binding.imageContent.setRatio(picBean.ratio)
            ViewUtils.setCornerRadius(binding.imageContent, 6)
            ImageLoader.INSTANCE.loadUrl(binding.imageContent, picBean.imageUrl)
            holder.itemView.setOnClickListener {
                // 上报点击埋点
                MeLog.INSTANCE.logPicClick(picBean)
                // The click is logged before this check, so taps on pictures without a local path
                // are still reported but start nothing.
                val localUrlPath = picBean.localUrlPath ?: return@setOnClickListener
                startMakePicture(localUrlPath)
            }
        }
    }

    class HotPicViewHolder(val binding: ItemListHotRecommendBinding) : ItemViewHolder(binding.root)
}
