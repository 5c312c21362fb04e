// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, JitPack only): wraps a
// target view and shows it (success state) or a state view in its place.
package com.zy.multistatepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zy.multistatepage.state.SuccessState;

import java.util.HashMap;
import java.util.Map;

public class MultiStateContainer extends FrameLayout {
    private final View targetView;
    private final OnRetryEventListener onRetryEventListener;
    private final Map<Class<? extends MultiState>, MultiState> statePool = new HashMap<>();
    private View stateView;

    public MultiStateContainer(Context context, View targetView, OnRetryEventListener onRetryEventListener) {
        super(context);
        this.targetView = targetView;
        this.onRetryEventListener = onRetryEventListener;
        addView(targetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Puts the target view back in this container if it is not in it (the constructor adds it). */
    public void initialization() {
        if (targetView.getParent() == null) {
            addView(targetView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public OnRetryEventListener getOnRetryEventListener() {
        return onRetryEventListener;
    }

    public <T extends MultiState> void show(Class<T> clazz) {
        show(clazz, null);
    }

    /**
     * The success state shows the target view; any other state hides it under the state's own
     * view and then calls the listener with the state.
     */
    @SuppressWarnings("unchecked")
    public <T extends MultiState> void show(Class<T> clazz, OnNotifyListener<T> listener) {
        T state = (T) statePool.get(clazz);
        if (state == null) {
            try {
                state = clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            statePool.put(clazz, state);
        }
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        if (state instanceof SuccessState) {
            targetView.setVisibility(View.VISIBLE);
            return;
        }
        targetView.setVisibility(View.INVISIBLE);
        stateView = state.onCreateMultiStateView(getContext(), LayoutInflater.from(getContext()), this);
        state.onMultiStateViewCreate(stateView);
        addView(stateView);
        if (listener != null) {
            listener.onNotify(state);
        }
    }
}
