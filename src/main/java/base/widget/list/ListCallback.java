package base.widget.list;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Diff callback for list adapters that compares items by equals: an item is the same and
 * unchanged when it equals the other.
 */
public abstract class ListCallback<T> extends DiffUtil.ItemCallback<T> {

    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
