/*
 * Seek bar callback that ignores the bar, progress and flag.
 */
package com.evvetec.garletro.util

import android.widget.SeekBar

object NoOpSeekBarFunction3 : (SeekBar, Int, Boolean) -> Unit {
    override fun invoke(p1: SeekBar, p2: Int, p3: Boolean) {
    }
}
