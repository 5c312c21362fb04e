package app.module.anim.main.model;

/**
 * One card of the completion page's list (CardAdapter): either an ad slot or a suggestion with
 * icon, texts, colours and the action that a tap on it asks for.
 */
public class ResultItem {
    private final boolean ad;
    private final int actionId;
    private final int iconRes;
    private final int backgroundRes;
    private final int textColor;
    private final String title;
    private final String content;
    private final String executeText;

    public ResultItem(boolean ad, int actionId, int iconRes, int backgroundRes, int textColor,
                      String title, String content, String executeText) {
        this.ad = ad;
        this.actionId = actionId;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
        this.title = title;
        this.content = content;
        this.executeText = executeText;
    }

    public boolean isAd() {
        return ad;
    }

    public int getActionId() {
        return actionId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExecuteText() {
        return executeText;
    }
}
