/*
 * Observer that, on construction, gets the Application from PhotoFactory through a lazy property
 * and builds a HotRecommendViewModel with it, keeping no reference to that view model.
 */
package com.bramerel.app.core.pull

import android.app.Application
import cm.lib.core.im.CMObserver
import com.bramerel.app.main.fragments.HotRecommendViewModel
import app.core2.PhotoFactory
import app.feature.observers.ObserverMgr

class SceneAlertMgr : CMObserver<Any>(), ObserverMgr {
    private val contextLazy = lazy { PhotoFactory.getApplication() as Application }
    val context: Application get() = contextLazy.value
    init {
        HotRecommendViewModel(context)
    }

}
