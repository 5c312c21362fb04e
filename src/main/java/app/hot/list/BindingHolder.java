package app.hot.list;

import app.ui.binding3.ItemListMainAdBinding;
import app.util5.ItemViewHolder;

import l.z.c.r;

/**
 * Holder that keeps a view binding instead of looking up views itself.
 */
public final class BindingHolder extends ItemViewHolder {
    public final ItemListMainAdBinding binding;

    public BindingHolder(ItemListMainAdBinding binding) {
        // The binding's root becomes the holder's item view.
        super(binding.getRoot());
        r.d(binding.getRoot(), "binding.root");
        this.binding = binding;
    }

    public final ItemListMainAdBinding getBinding() {
        return this.binding;
    }
}
