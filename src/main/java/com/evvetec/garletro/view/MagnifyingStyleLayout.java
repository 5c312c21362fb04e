/*
 * Holds a control panel whose content applyStyle inflates on demand, choosing one of two layouts
 * by MagnifyingStyle. Four image views in the inflated layout forward taps to static handlers.
 * Each handler looks up its matching callback field at tap time and runs it if set, so callbacks
 * may be assigned before or after the style is applied. The constructors inflate nothing, so the
 * panel stays empty until applyStyle runs.
 */
package com.evvetec.garletro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evvetec.cmenlarger.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MagnifyingStyleLayout extends FrameLayout {
    /**
     * Each callback is a single nullable reference, so setting one replaces any earlier callback.
     */
    public Function0<Unit> onFlashlightClick;

    public Function0<Unit> onMirrorClick;

    public Function0<Unit> onScalePictureClick;

    public Function0<Unit> onSosClick;

    public MagnifyingStyleLayout(Context context) {
        // Mask 6 sets the attribute set to null and the style attribute to 0.
        this(context, null, 0, 6, null);
    }

    public MagnifyingStyleLayout(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attribute set and defaults only the style attribute to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public MagnifyingStyleLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of the mask select the default value for the attribute set and the style attribute.
    public MagnifyingStyleLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Each tap handler ignores its view argument and does nothing when its callback is null.
     */
    public static final void handleScalePictureClick(MagnifyingStyleLayout magnifyingStyleLayout, View view) {
        Function0<Unit> onScalePictureClick = magnifyingStyleLayout.getOnScalePictureClick();
        if (onScalePictureClick != null) {
            onScalePictureClick.invoke();
        }
    }

    public static final void handleFlashlightClick(MagnifyingStyleLayout magnifyingStyleLayout, View view) {
        Function0<Unit> onFlashlightClick = magnifyingStyleLayout.getOnFlashlightClick();
        if (onFlashlightClick != null) {
            onFlashlightClick.invoke();
        }
    }

    public static final void handleSosClick(MagnifyingStyleLayout magnifyingStyleLayout, View view) {
        Function0<Unit> onSosClick = magnifyingStyleLayout.getOnSosClick();
        if (onSosClick != null) {
            onSosClick.invoke();
        }
    }

    public static final void handleMirrorClick(MagnifyingStyleLayout magnifyingStyleLayout, View view) {
        Function0<Unit> onMirrorClick = magnifyingStyleLayout.getOnMirrorClick();
        if (onMirrorClick != null) {
            onMirrorClick.invoke();
        }
    }

    public final void applyStyle(MagnifyingStyle magnifyingStyle) {
        int layoutId;
        // Any value other than UI2 falls to the default layout. A null style throws
        // NullPointerException at the switch.
        switch (magnifyingStyle) {
            case UI2:
                layoutId = R.layout.layout_magnifying_ui2;
                break;
            default:
                layoutId = R.layout.layout_magnifying_default;
                break;
        }
        // With attachToRoot true, inflate adds the layout's views to this FrameLayout and returns
        // this layout itself. The lookups below therefore search all children, and each call adds
        // another inflated copy.
        View view = LayoutInflater.from(this.getContext()).inflate(layoutId, this, true);
        // All four views must exist in both layouts, because the findViewById results are used
        // without a null check.
        view.findViewById(R.id.pic_garletro_image).setOnClickListener(v -> handleScalePictureClick(this, v));
        view.findViewById(R.id.pic_torch_image).setOnClickListener(v -> handleFlashlightClick(this, v));
        view.findViewById(R.id.pic_sos).setOnClickListener(v -> handleSosClick(this, v));
        view.findViewById(R.id.pic_mirror).setOnClickListener(v -> handleMirrorClick(this, v));
    }

    public final Function0<Unit> getOnFlashlightClick() {
        return this.onFlashlightClick;
    }

    public final Function0<Unit> getOnMirrorClick() {
        return this.onMirrorClick;
    }

    public final Function0<Unit> getOnScalePictureClick() {
        return this.onScalePictureClick;
    }

    public final Function0<Unit> getOnSosClick() {
        return this.onSosClick;
    }

    public final void setOnFlashlightClick(Function0<Unit> onFlashlightClick) {
        this.onFlashlightClick = onFlashlightClick;
    }

    public final void setOnMirrorClick(Function0<Unit> onMirrorClick) {
        this.onMirrorClick = onMirrorClick;
    }

    public final void setOnScalePictureClick(Function0<Unit> onScalePictureClick) {
        this.onScalePictureClick = onScalePictureClick;
    }

    public final void setOnSosClick(Function0<Unit> onSosClick) {
        this.onSosClick = onSosClick;
    }
}
