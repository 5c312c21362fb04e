/*
 * Applies a new font level and then informs registered listeners. setFontLevel first passes the
 * level to FontSizeObserver, and only afterwards calls onFontLevelChanged on listeners through
 * notifyFontChanged.
 */
package app.font;

import cm.lib.core.im.CMObserver;

import app.manager.AppFactory;
import app.manager.font.FontSizeObserver;

import com.model.base.utils.FontLevel;

public final class FontLevelNotifier extends CMObserver<FontLevelListener> implements FontLevelService {

    /**
     * 更新字体级别的偏好存储并通知字体更改通知者
     */
    @Override
    public void setFontLevel(FontLevel level) {
        AppFactory.getInstance().createInstance(FontSizeObserver.class).setFontLevel(level);
        notifyListener(FontLevelNotifier::notifyFontChanged);
    }

    public static final void notifyFontChanged(FontLevelListener listener) {
        listener.onFontLevelChanged();
    }
}
