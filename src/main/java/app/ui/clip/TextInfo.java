/*
 * Text settings passed to and from the text editor screen. Text, color and tint are fixed at
 * construction, while colorEnable and bitmapText stay mutable so they can be set after building,
 * as TextContract does with bitmapText.
 */
package app.ui.clip;

public final class TextInfo {
    public final int color;
    public boolean colorEnable;
    public final String text;
    public String bitmapText;
    public final boolean tint;

    public TextInfo(String text, int color, boolean tint) {
        this.text = text;
        this.color = color;
        this.tint = tint;
        // Every new instance starts with color enabled; bitmapText starts as null until set.
        colorEnable = true;
    }

    public final int getColor() {
        return color;
    }

    public final boolean isColorEnable() {
        return colorEnable;
    }

    public final String getText() {
        return text;
    }

    public final String getBitmapText() {
        return bitmapText;
    }

    public final boolean isTint() {
        return tint;
    }

    public final void setColorEnable(boolean z) {
        colorEnable = z;
    }

    public final void setBitmapText(String str) {
        bitmapText = str;
    }
}
