/*
 * Switches a text view between two text sizes and two colors according to its selected state, and
 * applies them each time setSelected is called. The setters only store new values, which take
 * effect at the next setSelected call.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class StateTextView extends AppCompatTextView {
    public float textSizeSelected;
    public float textSizeUnSelected;
    public int colorSelected;
    public int colorUnSelected;

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        float textSize = selected ? this.textSizeSelected : this.textSizeUnSelected;
        int color = selected ? this.colorSelected : this.colorUnSelected;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so both sizes are raw pixels, not scaled sp.
        setTextSize(0, textSize);
        setTextColor(color);
    }

    public final int getColorSelected() {
        return this.colorSelected;
    }

    public final int getColorUnSelected() {
        return this.colorUnSelected;
    }

    public final float getTextSizeSelected() {
        return this.textSizeSelected;
    }

    public final float getTextSizeUnSelected() {
        return this.textSizeUnSelected;
    }

    public final void setColorSelected(int colorSelected) {
        this.colorSelected = colorSelected;
    }

    public final void setColorUnSelected(int colorUnSelected) {
        this.colorUnSelected = colorUnSelected;
    }

    public final void setTextSizeSelected(float textSizeSelected) {
        this.textSizeSelected = textSizeSelected;
    }

    public final void setTextSizeUnSelected(float textSizeUnSelected) {
        this.textSizeUnSelected = textSizeUnSelected;
    }

    public StateTextView(Context context, AttributeSet attributeSet) {
        // The inflation constructor ignores XML attributes and uses fixed defaults: 30 px white
        // text when selected, 45 px black otherwise.
        this(context, 30.0f, 45.0f, 0xFFFFFFFF, 0xFF000000);
    }

    /**
     * Passes null attributes to the superclass, so only these four values configure the view.
     */
    public StateTextView(Context context, float textSizeSelected, float textSizeUnSelected, int colorSelected, int colorUnSelected) {
        super(context, null);
        this.textSizeSelected = textSizeSelected;
        this.textSizeUnSelected = textSizeUnSelected;
        this.colorSelected = colorSelected;
        this.colorUnSelected = colorUnSelected;
    }
}
