/*
 * Shows each topic string as a centred, padded TextView built in code, and reports a tap as the
 * row's position and text to the callback given in the constructor.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.app.R;

import app.ui.util.ResourceExt;
import app.ui.pager.BaseListAdapter;
import app.util5.AppUtils;
import app.util5.ItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 搜索话题列表
 */
public final class SearchTopicAdapter extends BaseListAdapter<ItemViewHolder, String> {
    public final Function2<Integer, String, Unit> onItemClickListener;

    public SearchTopicAdapter(Function2<? super Integer, ? super String, Unit> block) {
        super();
        Intrinsics.checkNotNullParameter(block, "block");
        this.onItemClickListener = (Function2<Integer, String, Unit>) block;
    }

    public static final void onItemClick(SearchTopicAdapter adapter, int position, View view) {
        // Reads the string from the current data at the position captured when the row was bound.
        adapter.onItemClickListener.invoke(position, adapter.getDatas().get(position));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The holder's item view is the bare TextView built in onCreateViewHolder, which is why
        // this cast holds.
        TextView textView = (TextView) holder.itemView;
        textView.setText((CharSequence) getDatas().get(position));
        textView.setOnClickListener(view -> onItemClick(this,position,view));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        TextView textView = new TextView(parent.getContext());
        // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // 17 is Gravity.CENTER, which centres the text both ways.
        textView.setGravity(17);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 14 dp.
        textView.setTextSize(1, 14.0f);
        Intrinsics.checkNotNullExpressionValue(parent.getContext(), "parent.context");
        textView.setTextColor(ResourceExt.getColor(R.color.text_color_6, parent.getContext()));
        textView.setBackgroundResource(R.drawable.bg_search_topic);
        // 15 dp, converted to pixels, above and below the text, with no padding at the sides.
        textView.setPadding(0, AppUtils.dp2px(15), 0, AppUtils.dp2px(15));
        return new ItemViewHolder(textView);
    }
}
