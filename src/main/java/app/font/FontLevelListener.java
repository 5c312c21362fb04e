/*
 * Callback notified after the font level has been changed.
 */
package app.font;

public interface FontLevelListener {
    /**
     * 字体等级变动事件
     */
    void onFontLevelChanged();
}
