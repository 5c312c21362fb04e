/*
 * Shows a horizontal strip of badge images. The first non-null setData call builds the adapter,
 * layout manager and spacing decoration; every call then sorts the given list in place and hands
 * it to the adapter, whose bindItem resolves each badge id to a drawable.
 */
package com.draratia.app.main.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.utils.UtilsSize;

import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBeanEntity;

import com.draratia.app.util.BadgeImageHelper;

import app.ui.adapter.HeaderListAdapter;

import java.util.Collections;
import java.util.List;

public class BadgeRecyclerView extends RecyclerView {

    /**
     * Created lazily by the first setData call and null until then.
     */
    private BadgeAdapter adapter;

    public BadgeRecyclerView(Context context) {
        super(context);
    }

    public BadgeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setData(List<BadgeBeanEntity> data) {
        // A null list leaves the current items untouched.
        if (data == null) {
            return;
        }
        // Setup happens once, so repeated calls reuse the same layout manager and decoration
        // instead of stacking extra decorations.
        if (adapter == null) {
            adapter = new BadgeAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            setLayoutManager(layoutManager);
            int spacing = UtilsSize.dpToPx(getContext(), 6);
            setAdapter(adapter);
            // Adds 6 dp to the right of every item except the last; with 3 items, positions 0 and
            // 1 get the gap and position 2 gets none.
            addItemDecoration(new ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                    int adapterPosition = parent.getChildAdapterPosition(view);
                    Adapter adapter = parent.getAdapter();
                    int count = adapter != null ? adapter.getItemCount() : 0;
                    if (adapterPosition != (count - 1)) {
                        outRect.set(0, 0, spacing, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
        }

        // Sorts the caller's list itself, by category ascending and then by creation time
        // ascending, e.g. (category 2, t=5), (1, t=9), (1, t=3) becomes (1,3), (1,9), (2,5).
        Collections.sort(data, (o1, o2) -> {
            // Null entries are treated as equal to any other entry instead of throwing.
            if (o1 == null || o2 == null) return 0;

            // 主排序：按类别排序
            if (o1.getCategory() != o2.getCategory()) {
                return Integer.compare(o1.getCategory(), o2.getCategory());
            }

            // 次排序：类别相同时按创建时间排序
            return Long.compare(o1.getCreatTime(), o2.getCreatTime());
        });

        adapter.replaceItems(data);

    }

    class BadgeAdapter extends HeaderListAdapter<BadgeBeanEntity> {
        @Override
        public app.util5.ItemViewHolder createItemHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.item_image;
        }

        @Override
        public void bindItem(app.util5.ItemViewHolder holder, int position) {
            BadgeBeanEntity data = getItem(position);
            // Null items are skipped, leaving whatever image the recycled holder last showed.
            if (data == null) {
                return;
            }
            ViewHolder h = (ViewHolder) holder;
            // The badge id is mapped to a drawable through BadgeImageHelper with the fixed
            // argument 2.
            int resId = BadgeImageHelper.getBadgeResId(getContext(), data.getBadgeId(), 2);
            h.ivBadge.setImageResource(resId);

        }
    }

    public static class ViewHolder extends app.util5.ItemViewHolder {
        @BindView(R.id.iv_badge)
        ImageView ivBadge;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
