/*
 * A RecyclerView view holder that keeps the generated binding for a shop item row and uses its
 * root as the item view.
 */
package app.garletro.main;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemShopBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ItemShopBinding binding;

    public BindingViewHolder(ItemShopBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final ItemShopBinding getBinding() {
        return binding;
    }
}
