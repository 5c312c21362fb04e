package app.model2;

/**
 * One bar of a chart: its value and the label under it.
 */
public class LabeledValue {
    public float value;
    public String label;

    public LabeledValue() {
    }

    public LabeledValue(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
