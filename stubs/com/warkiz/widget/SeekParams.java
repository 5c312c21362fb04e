package com.warkiz.widget;

/** Stand-in for the IndicatorSeekBar library's move report (see IndicatorSeekBar). */
public class SeekParams {
    public final float progressFloat;

    SeekParams(float progressFloat) {
        this.progressFloat = progressFloat;
    }
}
