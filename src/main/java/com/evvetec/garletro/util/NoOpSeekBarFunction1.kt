/*
 * Seek bar callback that does nothing with the given SeekBar.
 */
package com.evvetec.garletro.util

import android.widget.SeekBar

object NoOpSeekBarFunction1 : (SeekBar) -> Unit {
    override fun invoke(p1: SeekBar) {
    }
}
