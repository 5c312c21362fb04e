package core.anim.lib.main.bean;

/**
 * One line of the boost panel: icon, what is done and why.
 */
public class BoostItem {
    private final int iconRes;
    private final String title;
    private final String description;

    public BoostItem(int iconRes, String title, String description) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
