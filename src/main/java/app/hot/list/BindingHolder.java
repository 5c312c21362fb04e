/*
 * Wraps a generated item layout binding as a list view holder. The binding's root becomes the item
 * view, and the binding is kept for access to its child views.
 */
package app.hot.list;

import app.ui.binding3.ItemListMainAdBinding;
import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BindingHolder extends ItemViewHolder {
    public final ItemListMainAdBinding binding;

    public BindingHolder(ItemListMainAdBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "binding.root");
        this.binding = binding;
    }

    public final ItemListMainAdBinding getBinding() {
        return this.binding;
    }
}
