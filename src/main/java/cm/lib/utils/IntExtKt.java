/*
 * Int and float shortcuts that convert dp to pixels with UtilsSize and resolve color and string
 * resource ids through ExtKt, all against CMLibFactory's application context.
 */
package cm.lib.utils;

import cm.lib.CMLibFactory;

public final class IntExtKt {
    public static final int toPx(int $this$toPx) {
        return UtilsSize.dpToPx(CMLibFactory.getApplication(), $this$toPx);
    }

    public static final int toPx(float $this$toPx) {
        return UtilsSize.dpToPx(CMLibFactory.getApplication(), $this$toPx);
    }

    public static final int parseAsColor(int $this$parseAsColor) {
        return ExtKt.getResColor($this$parseAsColor);
    }

    public static final String parseToString(int $this$parseToString) {
        return ExtKt.getResString($this$parseToString);
    }
}
