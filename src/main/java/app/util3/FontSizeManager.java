/*
 * Reads the font level name stored in MMKV under font_level and maps it to a FontLevel or to that
 * level's scale. applyFontScale multiplies a dimension resource by the scale and sets the result
 * on a TextView.
 */
package app.util3;

import android.widget.TextView;

import cm.lib.CMLibFactory;
import cm.lib.utils.UtilsMMkv;

import com.model.base.utils.FontLevel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import static com.model.base.utils.FontLevel.FONT_LEVEL_BIG;
import static com.model.base.utils.FontLevel.FONT_LEVEL_MID;
import static com.model.base.utils.FontLevel.FONT_LEVEL_SMALL;

final public  class FontSizeManager {

    public static final FontLevel getFontLevel(){
        String savedFontLevelName = getSavedFontLevelName();
        // A stored name that matches none of the three levels falls through to BIG. A missing key
        // yields SMALL through the default in getSavedFontLevelName.
        FontLevel level = FONT_LEVEL_BIG;
        if (Intrinsics.areEqual(savedFontLevelName,FONT_LEVEL_SMALL.getLevelName())) {
            level = FONT_LEVEL_SMALL;
        }else if (Intrinsics.areEqual(savedFontLevelName,FONT_LEVEL_MID.getLevelName())) {
            level = FONT_LEVEL_MID;
        }else if (Intrinsics.areEqual(savedFontLevelName,FONT_LEVEL_BIG.getLevelName())) {
            level = FONT_LEVEL_BIG;
        }
        return level;
    }

    public static String getSavedFontLevelName() {
        return  UtilsMMkv.getString("font_level",FONT_LEVEL_SMALL.getLevelName());
    }

    public final float getFontScale() {
        FontLevel[] fontLevels = FontLevel.values();
        // Collects each level whose name equals the saved name and uses the first one, in
        // FontLevel declaration order.
        ArrayList seq = new ArrayList();
            for (FontLevel level:fontLevels){
                if (Intrinsics.areEqual(level.getLevelName(),getSavedFontLevelName())){
                    seq.add(level);
                }
            }
        return ((FontLevel) seq.get(0)).getLevelValue();
    }

    public static final void applyFontScale(TextView view, int baseTextSize) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied in pixels with no
        // density conversion; for example, 30 px at a scale of 1.2 gives 36 px.
        view.setTextSize(0, CMLibFactory.getApplication().getResources().getDimension(baseTextSize) * instance.getFontScale());
    }

    public static final FontSizeManager instance = new FontSizeManager();
}
