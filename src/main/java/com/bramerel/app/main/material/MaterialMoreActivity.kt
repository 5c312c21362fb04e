/*
 * Opened through start, which puts the category and a page type into the intent. onCreate reads
 * them back and shows the category's groups in a three-column grid through GroupCoverAdapter,
 * which also gets the page type and the category name.
 */
package com.bramerel.app.main.material

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding3.MoreBinding
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.fragments.GroupCoverAdapter

/**
 * "More" page of the material library: every group of one category, as covers; a tap opens the
 * group's pictures in PicDetailActivity.
 */
class MaterialMoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a category extra the page finishes at once, and return finish() ends onCreate so
        // nothing below runs.
        val category = intent.getSerializableExtra(KEY_CATEGORY) as CategoryListBean? ?: return finish()
        binding.toolbar.setTitle(category.category_name ?: "")
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // A null group list shows an empty grid, and a missing page-type extra becomes 0.
        binding.recyclerView.adapter =
            GroupCoverAdapter(category.group_list ?: emptyList(), intent.getIntExtra(KEY_PAGE_TYPE, 0), category.category_name)
    }

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_PAGE_TYPE = "page_type"

        fun start(context: Context, category: CategoryListBean, pageType: Int) {
            context.startActivity(
                Intent(context, MaterialMoreActivity::class.java)
                    .putExtra(KEY_CATEGORY, category)
                    .putExtra(KEY_PAGE_TYPE, pageType)
            )
        }
    }
}
