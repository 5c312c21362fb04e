/*
 * Stand-in for TuSDK's FilterWrap (org.lasque.tusdk, proprietary): an identity filter that returns
 * a copy of the bitmap it is given.
 */
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;

public class FilterWrap {
    private final FilterOption option;

    public FilterWrap(FilterOption option) {
        this.option = option;
    }

    public FilterOption getOption() {
        return option;
    }

    public Bitmap process(Bitmap image) {
        if (image == null) {
            return null;
        }
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
