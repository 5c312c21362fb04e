/*
 * Lifecycle observer that, when its owner is destroyed, removes the pending runnable from the
 * layer view so it cannot run afterwards.
 */
package com.bramerel.app.main.make

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPLayerView

private class TipSaveSuccessObserver : LifecycleEventObserver {

    /**
     * Both fields must be set before any event arrives; reading an unset lateinit field throws.
     */
    lateinit var activity: MakePictureActivity
    lateinit var block: Runnable

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                activity.findViewById<MPLayerView>(R.id.layerView)
                    .removeCallbacks(block)
            }
            else -> {}
        }
    }
}
