/*
 * Holds a list item made of a title and a nested RecyclerView. Both are found once by ID, so
 * binding code can update them without repeated lookups.
 */
package app.hot.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TitleListHolder extends ItemViewHolder {
    public final TextView textTitle;
    public final RecyclerView recyclerView;

    public TitleListHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View view = itemView.findViewById(R.id.textTitle);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.textTitle)");
        this.textTitle = (TextView) view;
        // The nested list is only looked up here. It shows nothing until the binding code gives it
        // a layout manager and an adapter.
        View view2 = itemView.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) view2;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final TextView getTextTitle() {
        return this.textTitle;
    }
}
