/*
 * Manager contract for changing the font level, observed by FontLevelListener instances.
 */
package app.font;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.model.base.utils.FontLevel;

public interface FontLevelService extends ICMMgr, ICMObserver<FontLevelListener> {

    /**
     * 设置字体级别
     */
    void setFontLevel(FontLevel level);
}
