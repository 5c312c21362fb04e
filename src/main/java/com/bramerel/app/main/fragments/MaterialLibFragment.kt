/*
 * Shows one material library category, chosen by the "index" argument, as swipeable
 * MaterialLibItemFragment pages linked to tabs. newInstance stores the index in the arguments and
 * onCreate reads it back. onViewCreated then calls initView, which picks the tab titles, builds
 * the pager adapter and attaches the tab mediator. The banner is visible only for category 0, and
 * tapping it opens UploadMaterialActivity.
 */
package com.bramerel.app.main.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.MaterialTagView
import lib.photo.app.ui.pager.BasePagerFragment
import app.ui.pager.FragmentCreatorAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bramerel.app.R
import com.bramerel.app.main.uploadmaterial.UploadMaterialActivity

class MaterialLibFragment : BasePagerFragment() {
    /**
     * Stays 0 when there are no arguments, so such a fragment shows the first category.
     */
    private var index = 0

    private fun openUploadMaterial(v: View) {
        startActivity(Intent(requireContext(), UploadMaterialActivity::class.java))
    }

    /**
     * The index parameter is the tab position, not the category; when the fragment has no context
     * the tab gets no custom view.
     */
    private fun setupTabView(tabs: Array<String>, tab: TabLayout.Tab, index: Int) {
        tab.customView = context?.let {
            MaterialTagView(it, index).apply {
                findViewById<TextView>(R.id.tv_tag).text = tabs[index]
            }
        }
    }

    fun initView() {
        requireView().findViewById<FrameLayout>(R.id.fl_banner).visibility =
            if (index == 0) View.VISIBLE else View.GONE

        requireView().findViewById<FrameLayout>(R.id.fl_banner)
            .setOnClickListener { openUploadMaterial(it) }

        // 0 selects matting titles, 1 paster, and any other value inspirational; the array length
        // sets the page count.
        val tabs: Array<String> =
            resources.getStringArray(
                when (index) {
                    0 -> R.array.material_matting_tabs
                    1 -> R.array.material_paster_tabs
                    else -> R.array.material_inspirational_tabs
                }
            )
        // Each page gets its tab position plus the category, so category 1, tab 2 creates
        // newInstance(position = 2, index = 1).
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter =
            activity?.let { a ->
                FragmentCreatorAdapter(a, tabs.size, fun(position: Int): Fragment {
                    return MaterialLibItemFragment.newInstance(position = position, index = index)
                })
            }
        // The mediator is attached after the adapter is set because attach throws when the
        // ViewPager2 has no adapter.
        TabLayoutMediator(
            requireView().findViewById(R.id.tab_layout),
            requireView().findViewById(R.id.view_pager)
        ) { tab, i -> setupTabView(tabs = tabs, tab = tab, index = i) }.attach()
    }

    companion object {
        fun newInstance(index: Int) =
            MaterialLibFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            index = it.getInt("index")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_material_lib, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView uses requireView, so it can run only once onCreateView has returned the
        // inflated layout.
        initView()
    }
}
