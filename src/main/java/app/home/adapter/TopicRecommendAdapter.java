/*
 * Inflates item_topic_recommend_layout for each row, puts the topic string into its textView
 * child, and reports a tap on a row as its position and text to the callback given in the
 * constructor.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.app.R;

import app.ui.pager.BaseListAdapter;
import app.util5.ItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 话题推荐adapter
 */
public final class TopicRecommendAdapter extends BaseListAdapter<ItemViewHolder, String> {
    public final Function2<Integer, String, Unit> onItemClickListener;

    public TopicRecommendAdapter(Function2<? super Integer, ? super String, Unit> func) {
        super();
        Intrinsics.checkNotNullParameter(func, "func");
        // The cast drops the wildcards so the stored callback can be invoked with an Integer and a
        // String.
        this.onItemClickListener = (Function2<Integer, String, Unit>) func;
    }

    public static final void onItemClick(TopicRecommendAdapter adapter, int position, View view) {
        // The string is read from the current data at the position captured when the row was
        // bound.
        adapter.getOnItemClickListener().invoke(position, adapter.getDatas().get(position));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The text view is looked up on every bind, because the generic ItemViewHolder keeps no
        // reference to it.
        TextView textView = (TextView) holder.itemView.findViewById(R.id.textView);
        textView.setText((CharSequence) getDatas().get(position));
        // The listener is on the whole row, so a tap anywhere in the row counts, not only a tap on
        // the text.
        holder.itemView.setOnClickListener(view -> onItemClick(this,position,view));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_recommend_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new ItemViewHolder(itemView);
    }

    public final Function2<Integer, String, Unit> getOnItemClickListener() {
        return this.onItemClickListener;
    }
}
