package lib.photo.app.ui.pager

import cm.lib.tool.CMBaseFragment

/**
 * Base of the photo module's pages that a ViewPager2 shows (the material library's tabs).
 */
open class BasePagerFragment : CMBaseFragment()
