/*
 * Builds a Fragment from an ARouter path; the cast throws unless navigation yields an
 * IPathService.
 */
package app.router

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.model.base.arouter.IPathService

object FragmentRouter {

    fun createFragment(path: String): Fragment {
        val fragment = ARouter.getInstance().build(path).navigation()
        return (fragment as IPathService).getFragment()
    }
}
