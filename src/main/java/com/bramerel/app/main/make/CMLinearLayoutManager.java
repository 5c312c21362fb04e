/*
 * Replaces the layout manager's smooth scroll so that a target outside the visible range is
 * reached by an immediate jump, while a visible target is animated by a CMLinearSmoothScroller.
 */
package com.bramerel.app.main.make;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CMLinearLayoutManager extends LinearLayoutManager {
    public CMLinearLayoutManager(Context context) {
        // Defaults to vertical orientation with normal (non-reversed) item order.
        this(context, LinearLayoutManager.VERTICAL, false);
    }

    public CMLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        int firstItem = findFirstVisibleItemPosition();
        int lastItem = findLastVisibleItemPosition();
        // Animate only when the target is already visible; otherwise jump straight to it
        if (position < firstItem || position > lastItem) {
            // Offset 0 puts the item flush with the start edge; e.g., with items 3 to 8 visible, a
            // request for 12 jumps. With no children both bounds are -1, so any request of 0 or
            // more jumps.
            scrollToPositionWithOffset(position, 0);
        } else {
            final Context context = recyclerView.getContext();
            RecyclerView.SmoothScroller linearSmoothScroller = new CMLinearSmoothScroller(context);
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}
