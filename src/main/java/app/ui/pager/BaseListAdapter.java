package app.ui.pager;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a mutable list of items that the adapter keeps as its own copy.
 * Subclasses create and bind the holders. The several getters and setters are the names the
 * callers use for the same list.
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private List<T> items;
    private final DiffUtil.ItemCallback<T> diffCallback;
    private ItemClickListener<T> listener;

    public BaseListAdapter() {
        this(null, null);
    }

    public BaseListAdapter(List<T> items) {
        this(items, null);
    }

    /**
     * With a diff callback, submitList updates only the changed rows.
     */
    public BaseListAdapter(List<T> items, DiffUtil.ItemCallback<T> diffCallback) {
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
        this.diffCallback = diffCallback;
    }

    /**
     * The listener that subclasses call when a row is tapped; null until one is set.
     */
    public ItemClickListener<T> getListener() {
        return listener;
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setItems(List<T> newItems) {
        items = newItems != null ? new ArrayList<>(newItems) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getDatas() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public void setData(List<T> newItems) {
        setItems(newItems);
    }

    public void updateItems(List<T> newItems) {
        setItems(newItems);
    }

    /**
     * Replaces the list; with a diff callback only the changed rows are redrawn.
     */
    public void submitList(List<T> newItems) {
        if (diffCallback == null) {
            setItems(newItems);
            return;
        }
        final List<T> oldItems = items;
        final List<T> updated = newItems != null ? new ArrayList<>(newItems) : new ArrayList<>();
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return updated.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                return diffCallback.areItemsTheSame(oldItems.get(oldPos), updated.get(newPos));
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                return diffCallback.areContentsTheSame(oldItems.get(oldPos), updated.get(newPos));
            }
        });
        items = updated;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Appends items at the end.
     */
    public void addData(List<T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }
}
