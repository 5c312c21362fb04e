package app.manager.font;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsMMkv;

import com.model.base.utils.FontLevel;

/**
 * Stores the chosen level under "font_level", where FontSizeManager reads it.
 */
public class FontSizeObserverImpl extends CMObserver<Object> implements FontSizeObserver {
    @Override
    public void setFontLevel(FontLevel fontLevel) {
        UtilsMMkv.putString("font_level", fontLevel.getLevelName());
    }
}
