/*
 * Singleton tracker that logs font-button clicks and font-size dialog displays under the "main"
 * category.
 */
package app.stats;

public final class MainTracker extends BaseTracker {
    public static final MainTracker instance = new MainTracker();

    @Override
    public String getCategory() {
        return "main";
    }

    public final void logFontClick() {
        logEvent("font_click");
    }

    public final void logFontSizeDialogShow() {
        logEvent("font_dialog_show");
    }
}
