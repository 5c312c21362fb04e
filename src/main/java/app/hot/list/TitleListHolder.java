package app.hot.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import l.z.c.r;

/**
 * Holder for a titled section with its own nested horizontal list.
 */
public final class TitleListHolder extends ItemViewHolder {
    public final TextView textTitle;
    public final RecyclerView recyclerView;

    /**
     * The layout must contain both ids with these view types, or the casts fail.
     */
    public TitleListHolder(View itemView) {
        super(itemView);
        r.e(itemView, "itemView");
        View view = itemView.findViewById(R.id.textTitle);
        r.d(view, "itemView.findViewById(R.id.textTitle)");
        this.textTitle = (TextView) view;
        View view2 = itemView.findViewById(R.id.recyclerView);
        r.d(view2, "itemView.findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) view2;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final TextView getTextTitle() {
        return this.textTitle;
    }
}
