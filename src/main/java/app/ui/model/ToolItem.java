/*
 * Plain holder for a tool entry's label, optional ratio and integer type.
 */
package app.ui.model;

public class ToolItem {
    public Float ratio;
    public String label;
    public int type;

    public ToolItem(String label, Float ratio, int type, int drawableRootId) {
        this.label = label;
        // ratio is a boxed Float and may be null; getRatio returns it unchanged, so callers must
        // handle null before unboxing.
        this.ratio = ratio;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Float getRatio() {
        return ratio;
    }

    public void setChecked(boolean isChecked) {
    }

    public String getLabel() {
        return label;
    }
}
