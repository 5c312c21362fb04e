package photo.editor.lib.ui.edit.crop;

/**
 * One entry of the crop panel's ratio list: a label, the width/height ratio (-1 for free), its
 * icon and whether it is the selected entry.
 */
public class CropRatio {
    private final String name;
    private final Float ratio;
    private final int iconRes;
    private boolean selected;

    /**
     * The last argument is the initial selected state (non-zero selects).
     */
    public CropRatio(String name, Float ratio, int iconRes, int selected) {
        this.name = name;
        this.ratio = ratio;
        this.iconRes = iconRes;
        this.selected = selected != 0;
    }

    public String getName() {
        return name;
    }

    public Float getRatio() {
        return ratio;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
