/*
 * The base for pager page holders, which redraw their view from BadgeCardData.
 */
package app.ui.badge;

public abstract class BadgeItemHolder {
    public abstract void bindData(BadgeCardData data);
}
