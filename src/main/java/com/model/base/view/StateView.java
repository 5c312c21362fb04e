/*
 * A frame layout that wraps the network-error layout and switches between loading, error and data
 * states. Both constructors inflate the binding and add its root as the only child. setState first
 * resets the views, then shows either the loading panel or the error panel, or hides the whole
 * root for the data state. Callers choose the state; the view keeps no state of its own beyond the
 * binding.
 */
package com.model.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.binding2.LayoutNetErrorBinding;

import cm.lib.utils.ViewExtKt;

import kotlin.jvm.internal.Intrinsics;

public final class StateView extends FrameLayout {
    public final LayoutNetErrorBinding binding;

    /**
     * The states that setState accepts. buildValues lists them in declaration order.
     */
    public enum State {
        STATE_LOADING,
        STATE_ERROR,
        STATE_DATA;

        State() {
        }

        public static final State[] buildValues() {
            return new State[]{STATE_LOADING, STATE_ERROR, STATE_DATA};
        }
    }

    public StateView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // The binding is inflated without a parent, so layout params written on the root in its
        // XML are not applied when addView attaches it.
        LayoutNetErrorBinding inflate = LayoutNetErrorBinding.inflate(LayoutInflater.from(getContext()));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context))");
        this.binding = inflate;
        addView(inflate.getRoot());
    }

    public final void setState(State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Makes the root visible again first, because an earlier STATE_DATA call may have hidden
        // it.
        RelativeLayout root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        ViewExtKt.visible(root);
        // Hides both panels, so only the one that the switch below picks ends up visible.
        LinearLayout linearLayout = this.binding.llError;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llError");
        ViewExtKt.gone(linearLayout);
        LinearLayout linearLayout2 = this.binding.llLoading;
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.llLoading");
        ViewExtKt.gone(linearLayout2);
        switch (state) {
            case STATE_LOADING: {
                LinearLayout linearLayout3 = this.binding.llLoading;
                Intrinsics.checkNotNullExpressionValue(linearLayout3, "binding.llLoading");
                ViewExtKt.visible(linearLayout3);
                break;
            }
            case STATE_ERROR: {
                LinearLayout linearLayout4 = this.binding.llError;
                Intrinsics.checkNotNullExpressionValue(linearLayout4, "binding.llError");
                ViewExtKt.visible(linearLayout4);
                break;
            }
            // STATE_DATA: hides the whole root, so neither panel nor the root's background is
            // shown.
            default: {
                RelativeLayout root2 = this.binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root2, "binding.root");
                ViewExtKt.gone(root2);
                break;
            }
        }
    }

    public StateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike the one-argument constructor, this one throws on a null AttributeSet.
        Intrinsics.checkNotNullParameter(attributeSet, "attr");
        LayoutNetErrorBinding inflate = LayoutNetErrorBinding.inflate(LayoutInflater.from(getContext()));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context))");
        this.binding = inflate;
        addView(inflate.getRoot());
    }
}
