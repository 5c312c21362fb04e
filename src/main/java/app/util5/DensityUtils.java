/*
 * Converts dp to whole pixels using the system display density.
 */
package app.util5;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 显示工具类
 */

public class DensityUtils {

    /**
     * dp转 px
     */
    public static int dpToPx(float dp) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        int value = (int) (dp * dm.density + 0.5f);
        return value;
    }

}
