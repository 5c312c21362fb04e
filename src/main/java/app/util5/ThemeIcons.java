/*
 * Maps each themed asset to one of two resource ids, or for getBgColor to one of two colors. The
 * variant is chosen by ThemeManager.INSTANCE.isEnabled() at call time. Results are not cached, so
 * a change of that flag applies on the next call, while views already holding an id keep it until
 * rebound. Four getters are static; the rest are instance methods reached through the INSTANCE
 * singleton, as PuzzleLayoutAdapter does for getRandomIcon.
 */
package app.util5;

import com.bramerel.app.R;

public final class ThemeIcons {

    /**
     * An enabled flag selects the "_2" drawable, a disabled flag the base one; every drawable
     * getter below follows the same rule.
     */
    public static final int getZixunIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_zixun_selected_2 : R.drawable.icon_zixun_selected;
    }

    public static final int getHomeIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_home_selected_2 : R.drawable.icon_home_selected;
    }

    public static final int getVideoIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_shipin_selected_2 : R.drawable.icon_shipin_selected;
    }

    /**
     * Unlike the other getters, this returns a packed ARGB color rather than a resource id, so it
     * needs no resource lookup. Both values have alpha 0xff and are fully opaque.
     */
    public static final int getBgColor() {
        return ThemeManager.INSTANCE.isEnabled() ? 0xff6042fe : 0xffeb26ff;
    }

    /**
     * This is an instance method, so callers go through ThemeIcons.INSTANCE, unlike the four
     * static getters above.
     */
    public final int getAddTextIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_add_text_2 : R.drawable.icon_add_text;
    }

    public final int getSearchBgIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.bg_search_normal_2 : R.drawable.bg_search_normal;
    }

    public final int getBrightnessIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_brightness_selected_2 : R.drawable.icon_brightness_selected;
    }

    public final int getEditIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.collage_icon_edit_2 : R.drawable.collage_icon_edit;
    }

    /**
     * PuzzleLayoutAdapter sets the random cell's icon from this on every bind, so a theme switch
     * appears there once that list rebinds.
     */
    public final int getRandomIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.collage_icon_random_2 : R.drawable.collage_icon_random;
    }

    public final int getContrastIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_contrast_selected_2 : R.drawable.icon_contrast_selected;
    }

    public final int getCutIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.cutout_icon_cut_select_2 : R.drawable.cutout_icon_cut_select;
    }

    public final int getDeleteIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_delete_red_2 : R.drawable.icon_delete_red;
    }

    public final int getEdgeContrastIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.edit_icon_contrast_select_2 : R.drawable.edit_icon_contrast_select;
    }

    public final int getEdgeIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.edit_icon_edge_select_2 : R.drawable.edit_icon_edge_select;
    }

    public final int getPaintIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.bg_edit_item_select_paint_2 : R.drawable.bg_edit_item_select_paint;
    }

    public final int getSaturationIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.edit_icon_saturation_select_2 : R.drawable.edit_icon_saturation_select;
    }

    public final int getRubberIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.cutout_icon_rubber_select_2 : R.drawable.cutout_icon_rubber_select;
    }

    public final int getGuideBgIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.bg_function_guide_2 : R.drawable.bg_function_guide;
    }

    public final int getTryIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_try_2 : R.drawable.icon_try;
    }

    /**
     * Returns a color resource id, not a color value. It must be resolved, for example with
     * AppUtils.getColor2, before use as a color.
     */
    public final int getThemeColor() {
        return ThemeManager.INSTANCE.isEnabled() ? R.color.colorBlueMain : R.color.colorPink2;
    }

    public final int getMyIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.bg_my_2 : R.drawable.bg_my;
    }

    public final int getPortraitIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.cutout_icon_portrait_select_2 : R.drawable.cutout_icon_portrait_select;
    }

    public final int getSaturationSelectedIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_saturation_selected_2 : R.drawable.icon_saturation_selected;
    }

    public final int getSelectFlagIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.common_icon_select_flag_2 : R.drawable.common_icon_select_flag;
    }

    public final int getVip60Icon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_vip60_2 : R.drawable.icon_vip60;
    }

    public final int getVipWhiteIcon() {
        return ThemeManager.INSTANCE.isEnabled() ? R.drawable.icon_vip_white_2 : R.drawable.icon_vip_white;
    }

    /**
     * The private constructor leaves INSTANCE as the only object of this type.
     */
    private ThemeIcons() {

    }

    /**
     * Created eagerly when the class loads, so the instance getters never see a null singleton.
     */
    public static final ThemeIcons INSTANCE = new ThemeIcons();

}
