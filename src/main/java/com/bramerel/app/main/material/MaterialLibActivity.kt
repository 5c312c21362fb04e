package com.bramerel.app.main.material

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.binding3.MaterialLibBinding
import app.ui.pager.FragmentCreatorAdapter
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.fragments.MaterialLibFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Material library page (function 3, "replace"): one tab per library (backgrounds for the
 * cut-out, stickers, texts), each a MaterialLibFragment with the library's own tabs.
 */
class MaterialLibActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MaterialLibBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val tabs = resources.getStringArray(R.array.material_lib_tabs)
        binding.viewPager.adapter = FragmentCreatorAdapter(this, tabs.size, fun(index: Int): Fragment {
            return MaterialLibFragment.newInstance(index)
        })
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, i -> tab.text = tabs[i] }.attach()
    }
}
