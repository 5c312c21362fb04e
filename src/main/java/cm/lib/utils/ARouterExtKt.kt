/*
 * Thin wrappers over ARouter: each builds a Postcard from a path string or a Uri, applies the
 * caller's block to it through also, then calls navigation.
 */
@file:JvmName("ARouterExtKt")

package cm.lib.utils

import android.net.Uri
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Activity的导航跳转，传入ActivityPath使用ARouter执行路由
 */
fun navigationActivity(path: String, block: Postcard.() -> Unit = {}) {
    ARouter.getInstance().build(path).also(block).navigation()
}


/**
 * Fragment的导航跳转，传入FragmentPath使用ARouter执行路由
 */
fun navigationFragment(path: String, block: Postcard.() -> Unit = {}): Fragment? {
    // navigation returns an untyped result, so the safe cast gives null whenever that result is
    // not a Fragment.
    return ARouter.getInstance().build(path).also(block).navigation() as? Fragment
}


/**
 * Activity的导航跳转，传入Activity的Uri使用ARouter执行路由
 */
fun Uri.navigationActivity(block: (Postcard) -> Unit = {}) {
    ARouter.getInstance().build(this).also(block).navigation()
}
