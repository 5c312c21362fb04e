/*
 * Declares a manager, also an ICMObserver, whose font level can be set.
 */
package app.manager.font;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.model.base.utils.FontLevel;

public interface FontSizeObserver extends ICMMgr, ICMObserver<Object> {
    void setFontLevel(FontLevel fontLevel);
}
