/*
 * Maps the channel values, read once from PhotoInitializer when the class loads, to drawable,
 * style and watermark resources. wordConfig holds the channel id and uiStyle the channel name.
 * Each getter compares uiStyle with UI_1, UI_2 or UI_3 and falls back to a default resource for
 * any other value. Only the watermark lookup also checks the channel id.
 */
package app.support;

import com.bramerel.app.PhotoInitializer;
import com.bramerel.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeResources {

    public static final ThemeResources INSTANCE = new ThemeResources();

    public static String wordConfig = PhotoInitializer.INSTANCE.getChannelId();
    public static String uiStyle = PhotoInitializer.INSTANCE.getChannelName();

    /**
     * Returns true only when the channel id is exactly word_y1. For every other channel it returns
     * the caller's default.
     */
    public final boolean isWordEnabled(boolean defaultValue) {
        return Intrinsics.areEqual(wordConfig, "word_y1") ? true : defaultValue;
    }

    public final int getFontIcon() {
        String str = uiStyle;
        // The case labels are the hash codes of the strings tested inside them. equals confirms
        // each match, and a hash match with a different string breaks out to the default. uiStyle
        // must not be null here, because hashCode is called on it.
        switch (str.hashCode()) {
            case 2605382:
                if (str.equals("UI_1")) return R.drawable.pho_icon_news_set_font_y1;
                break;
            case 2605383:
                if (str.equals("UI_2")) return R.drawable.pho_icon_news_set_font_ui2;
                break;
            case 2605384:
                if (str.equals("UI_3")) return R.drawable.pho_icon_news_set_font_ui3;
                break;
        }
        return R.drawable.pho_icon_news_set_font;
    }

    public final int getHeaderBackground() {
        String str = uiStyle;
        switch (str.hashCode()) {
            case 2605382:
                if (str.equals("UI_1")) return R.drawable.pho_bg_header_top_y1;
                break;
            case 2605383:
                if (str.equals("UI_2")) return R.drawable.pho_bg_header_top_ui2;
                break;
            case 2605384:
                if (str.equals("UI_3")) return R.drawable.pho_bg_header_top_ui3;
                break;
        }
        return R.drawable.pho_bg_header_top;
    }

    public final int getThemeStyle() {
        String str = uiStyle;
        // areEqual accepts null, so a null uiStyle gives PinkTheme. UI_1 and any unknown style
        // also get PinkTheme.
        return Intrinsics.areEqual(str, "UI_2") ? R.style.BlackTheme : Intrinsics.areEqual(str, "UI_3") ? R.style.GreenTheme : R.style.PinkTheme;
    }

    /**
     * index picks one of five watermarks and must be in 0..4. A value of 5 or more throws
     * ArrayIndexOutOfBoundsException, while any negative index returns watermark_official_5 for
     * every style.
     */
    public final int getWatermark(int index) {
        Integer[] integerArr;
        if (index < 0) return R.mipmap.watermark_official_5;

        String str = uiStyle;
        switch (str.hashCode()) {
            case 2605382:
                if (str.equals("UI_1")) {
                    integerArr = new Integer[]{
                            Integer.valueOf(R.mipmap.watermark_official_ui1_1),
                            Integer.valueOf(R.mipmap.watermark_official_ui1_2),
                            Integer.valueOf(R.mipmap.watermark_official_ui1_3),
                            Integer.valueOf(R.mipmap.watermark_official_ui1_4),
                            Integer.valueOf(R.mipmap.watermark_official_ui1_5)
                    };
                    return integerArr[index].intValue();
                }
                break;
            case 2605383:
                if (str.equals("UI_2")) {
                    integerArr = new Integer[]{
                            Integer.valueOf(R.mipmap.watermark_official_ui2_1),
                            Integer.valueOf(R.mipmap.watermark_official_ui2_2),
                            Integer.valueOf(R.mipmap.watermark_official_ui2_3),
                            Integer.valueOf(R.mipmap.watermark_official_ui2_4),
                            Integer.valueOf(R.mipmap.watermark_official_ui2_5)
                    };
                    return integerArr[index].intValue();
                }
                break;
            case 2605384:
                if (str.equals("UI_3")) {
                    integerArr = new Integer[]{
                            Integer.valueOf(R.mipmap.watermark_official_1),
                            Integer.valueOf(R.mipmap.watermark_official_2),
                            Integer.valueOf(R.mipmap.watermark_official_3),
                            Integer.valueOf(R.mipmap.watermark_official_4),
                            Integer.valueOf(R.mipmap.watermark_official_5)
                    };
                    // Only UI_3 checks the channel id. With word_c2 and index 2 the result is
                    // watermark_official_c2_3; with any other channel id it is
                    // watermark_official_3.
                    if (Intrinsics.areEqual(wordConfig, "word_c2")) {
                        integerArr = new Integer[]{
                                Integer.valueOf(R.mipmap.watermark_official_c2_1),
                                Integer.valueOf(R.mipmap.watermark_official_c2_2),
                                Integer.valueOf(R.mipmap.watermark_official_c2_3),
                                Integer.valueOf(R.mipmap.watermark_official_c2_4),
                                Integer.valueOf(R.mipmap.watermark_official_c2_5)
                        };
                    }
                    return integerArr[index].intValue();
                }
                break;
        }

        // Styles other than UI_1 to UI_3 use the plain set, which is also the set UI_3 uses
        // without word_c2.
        integerArr = new Integer[]{
                Integer.valueOf(R.mipmap.watermark_official_1),
                Integer.valueOf(R.mipmap.watermark_official_2),
                Integer.valueOf(R.mipmap.watermark_official_3),
                Integer.valueOf(R.mipmap.watermark_official_4),
                Integer.valueOf(R.mipmap.watermark_official_5)
        };
        return integerArr[index].intValue();
    }
}
