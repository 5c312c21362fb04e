/*
 * Scales TextView sizes by the user's font level, which is stored in MMKV under "font_level" and
 * defaults to the small level's name. getFontScale maps the stored name back to its FontLevel and
 * returns that level's factor. applyScaledTextSize multiplies this factor into a dimension
 * resource.
 */
package app.util5;

import android.widget.TextView;

import cm.lib.utils.UtilsMMkv;

import com.bramerel.app.utils.FontLevel;

import app.core2.PhotoFactory;

import java.util.ArrayList;
import java.util.List;

public final class FontSizeManager {
    public static final FontSizeManager INSTANCE = new FontSizeManager();


    public static final String getFontLevelName() {
        String string = UtilsMMkv.getString("font_level",  FontLevel.FONT_LEVEL_SMALL.getLevelName());
        return string;
    }

    public static final void applyScaledTextSize(TextView textView, int textSizeDimenId) {
        // Unit 0 means pixels, and getDimension already returns pixels. So a 42px dimension at
        // scale 1.2 sets 50.4px.
        textView.setTextSize(0, PhotoFactory.getApplication().getResources().getDimension(textSizeDimenId) * INSTANCE.getFontScale());
    }

    public final float getFontScale() {
        Object obj;
        List arrayList = new ArrayList();
        for (FontLevel e : FontLevel.values()) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(e.getLevelName(), getFontLevelName())) {
                arrayList.add(e);
            }
        }
        // Takes the first level whose name matches the stored name; the stored name is expected to
        // be one of the FontLevel names.
        obj = arrayList.get(0);

        return ((FontLevel) obj).getLevelValue();
    }

}
