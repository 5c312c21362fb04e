/*
 * Holds a RecyclerView and a SmartRefreshLayout taken from one item layout, so a list item can
 * host its own refreshable inner list. Both views are found once when the holder is built.
 */
package app.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshViewHolder extends ItemViewHolder {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout smartRefresh;

    public RefreshViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.recycler_view);
        // The null check throws at construction if recycler_view is absent from itemView's
        // subtree.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.recycler_view)");
        recyclerView = (RecyclerView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.smart_refresh);
        Intrinsics.checkNotNullExpressionValue(findViewById2,"itemView.findViewById(R.id.smart_refresh)");
        // The casts throw if either id names a view of another class, so the layout must use
        // exactly these types.
        smartRefresh = (SmartRefreshLayout) findViewById2;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final SmartRefreshLayout getSmartRefresh() {
        return smartRefresh;
    }
}
