/*
 * Holds a row that nests its own RecyclerView next to a LinearLayout with id flLoading, both found
 * by id when the holder is built and exposed through getters. A layout missing either id makes
 * construction fail with an exception. The holder itself sets no adapter or visibility on either
 * view.
 */
package app.album.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerViewHolder extends ItemViewHolder {
    public final LinearLayout flLoading;
    public final RecyclerView recyclerView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.flLoading);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.flLoading)");
        this.flLoading = (LinearLayout) findViewById2;
    }

    public final LinearLayout getFlLoading() {
        return this.flLoading;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
