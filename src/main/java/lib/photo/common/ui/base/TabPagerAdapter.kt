package lib.photo.common.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager adapter with a fixed page count whose pages come from [creator], called once per
 * position when the pager first needs that page. Only the page on screen is resumed, so a page can
 * tell from its lifecycle whether it is the one shown.
 */
class TabPagerAdapter(
    fragmentManager: FragmentManager,
    private val pageCount: Int,
    private val creator: (Int) -> Fragment
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pageCount

    override fun getItem(position: Int): Fragment = creator(position)
}
