/*
 * Shows the photo-beautify screen: a fragment whose header gets a title and a settings button, and
 * whose ViewPager shows pages built by PhotoPagerViewModel. initViews sets up the header first and
 * then the pager. setupViewPager builds the page list once and hands it to the inner
 * PhotoPagerAdapter. The adapter adds and removes each page's ready-made view and, when a page is
 * tapped, passes the page's style to a dialog callback. The indicator is bound after the adapter
 * is set, and the start page is selected last.
 */
package app.editphoto.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding3.FragmentEditPhotoBinding
import app.core2.PhotoFactory
import app.dialog.DialogCallback
import app.ui.ViewPagerIndicatorBinder
import cm.lib.utils.UtilsSize
import cm.lib.utils.navigationActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.model.base.base.BaseFragment
import com.bramerel.app.R

/**
 *
 * 美化
 *
 */
@Route(path = "/photo/EditPhotoFragment")
class EditPhotoFragment : BaseFragment<FragmentEditPhotoBinding>() {

    /**
     * 入口
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    /**
     * 打开设置
     *
     * @param view
     */
    private fun onSettingsClick(view: View) {
        // Opens the settings activity by route path through the navigation helper; the clicked
        // view is not used.
        navigationActivity("/app/SettingActivity")
    }

    /**
     * 初始化UI
     */
    override fun initViews() {
        // 标题
        this.setupTitle()
        // 更多设置
        this.setupSettingClick()
        // 滑动页面
        setupViewPager()
    }

    /**
     * 设置点击
     */
    private fun setupSettingClick() {
        viewBinding.includeHead.ivSetting.setOnClickListener { v -> this.onSettingsClick(v) }
    }

    /**
     * 设置标题
     */
    private fun setupTitle() {
        viewBinding.includeHead.tvTitle.text = getString(R.string.beauty_photo_title)
    }

    /**
     * 创建 ViewBinding
     *
     * @param inflater
     * @return
     */
    override fun createBinding(inflater: LayoutInflater): FragmentEditPhotoBinding {
        return FragmentEditPhotoBinding.inflate(inflater)
    }

    /**
     * 设置页面
     */
    private fun setupViewPager() {
        // The view model comes straight from the default factory rather than through a
        // ViewModelProvider, so each call makes a new instance that is not kept across
        // configuration changes.
        val vm = defaultViewModelProviderFactory.create(PhotoPagerViewModel::class.java)
        // The same list sets offscreenPageLimit to its size, so every page stays instantiated, and
        // the negative 100dp page margin lets neighbouring cards overlap the current one.
        val pages = vm.buildPages()

        // UI设置
        viewBinding.viewPager.apply {
            // 卡片间距
            pageMargin = -UtilsSize.dpToPx(activity, 100f)
            // 缓存页面
            offscreenPageLimit = pages.size
            // 设置适配器
            adapter = PhotoPagerAdapter(pages)
        }

        // 绑定指示器
        ViewPagerIndicatorBinder(viewBinding.viewPager, viewBinding.indicator).bind()
        // 设置默认选中
        viewBinding.viewPager.currentItem = 1
    }

    /**
     * 适配器
     */
    inner class PhotoPagerAdapter(
        var pages: List<PagerItem>
    ) : PagerAdapter() {

        /**
         * 获取页面数
         *
         * @return
         */
        override fun getCount(): Int {
            return pages.size
        }

        /**
         * 是否视图对象
         *
         * @param view
         * @param object
         * @return
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are keyed by the view that instantiateItem returns, so a page matches only its
            // own view.
            return view == `object`
        }

        /**
         * 初始化页面
         *
         * @param container
         * @param position
         * @return
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // 获取页面视图并附加
            val childView = pages[position].view
            // Each page's view is prebuilt and reused; destroyItem removes the same view by
            // position, so it can be added again later.
            container.addView(childView)
            // 绑定
            childView?.setOnClickListener {
                // Only the position is captured, so the style is looked up in pages when the click
                // happens.
                onPageItemClick(this@EditPhotoFragment, this, position, it)
            }
            // 返回
            return childView ?: container
        }

        /**
         * 销毁
         *
         * @param container
         * @param position
         * @param object
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The view is found by position in pages instead of through object, which is the same
            // view for any page that has one.
            container.removeView(pages[position].view)
        }

        /**
         * 点击事件
         */
        private fun onPageItemClick(fra: EditPhotoFragment, adapter: PhotoPagerAdapter, pos: Int, v: View) {
            // If the fragment is no longer attached to an activity, the click is ignored.
            val activity = fra.activity ?: return
            // A DialogCallback is obtained from PhotoFactory and given the activity and the tapped
            // page's style.
            val cb = PhotoFactory.getInstance().createInstance(DialogCallback::class.java)
            cb.onDialogDismiss(activity, adapter.pages[pos].style)
        }
    }
}
