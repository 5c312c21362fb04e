/*
 * Adapts a list of items for a RecyclerView, with an optional header view placed before them. When
 * headerView is set, adapter position 0 is the header and every item sits one position later, so
 * counts grow by one and binding subtracts one. Subclasses supply the item layout, holder creation
 * and binding, and the adapter routes each row to them.
 */
package app.ui.adapter;

import android.database.Observable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util5.ItemViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class HeaderListAdapter <T> extends RecyclerView.Adapter<ItemViewHolder> {
    public View headerView;
    public List<T> items;

    public class DataObserver extends Observable<Object> {
    }

    public HeaderListAdapter() {
        new DataObserver();
        headerView = null;
        items = null;
        new SparseIntArray();
        items = new ArrayList<>();
    }

    public @LayoutRes abstract int getItemLayoutId(int position);
    public abstract void bindItem(ItemViewHolder holder, int position);
    public abstract ItemViewHolder createItemHolder(View itemView);

    /**
     * The index is into items and does not count the header; callers holding an adapter position
     * must subtract one when a header is present.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Clears the list before copying, then refreshes every row; a null collection throws from
     * addAll after the list has already been emptied.
     */
    public void replaceItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Null is ignored. The list grows with no notify call here, so the RecyclerView shows the new
     * rows only after a later notify.
     */
    public void addItems(List<T> items) {
        if ( items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        // For example, five items plus a header give six rows.
        int n = items.size();
        if (hasHeader()) return n + 1;
        return n;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            if (position == 0) {
                return 0;
            } else  {
                // The default type from RecyclerView.Adapter is 0, so item rows become type 1 and
                // never collide with the header's type 0.
                return super.getItemViewType(position) + 1;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (hasHeader()) {
            if (position == 0) {
                // Do nothing...
            } else {
                bindItem(holder, position - 1);
            }
        } else {
            bindItem(holder, position);
        }
    }

    /**
     * viewType is passed to getItemLayoutId, so that method receives the row's view type rather
     * than an adapter position.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        if (hasHeader() && viewType == 0) {
            // A View can belong to only one parent, so the shared header is detached from any
            // earlier parent before a new holder wraps it.
            ViewGroup parentView = (ViewGroup) headerView.getParent();
            if (parentView != null) parentView.removeView(headerView);
            holder = new ItemViewHolder(headerView);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(getItemLayoutId(viewType), parent, false);
            holder = createItemHolder(itemView);
        }

        return holder;
    }

    public boolean hasHeader() {
        return headerView != null;
    }
}
