// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, JitPack only): puts a
// MultiStateContainer in the target view's place in its parent.
package com.zy.multistatepage;

import android.view.View;
import android.view.ViewGroup;

public final class MultiStatePage {
    private static MultiStateConfig config = new MultiStateConfig();

    private MultiStatePage() {
    }

    /** Sets the look used by the state views created from now on. */
    public static void config(MultiStateConfig newConfig) {
        config = newConfig;
    }

    public static MultiStateConfig getConfig() {
        return config;
    }

    public static MultiStateContainer bindMultiState(View targetView, OnRetryEventListener onRetryEventListener) {
        ViewGroup parent = (ViewGroup) targetView.getParent();
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(targetView);
        if (parent != null) {
            parent.removeView(targetView);
        }
        MultiStateContainer container = new MultiStateContainer(targetView.getContext(), targetView, onRetryEventListener);
        if (parent != null) {
            if (params != null) {
                parent.addView(container, index, params);
            } else {
                parent.addView(container, index);
            }
        }
        return container;
    }
}
