/*
 * Wraps a row view as it is, finding no child views and adding no behaviour.
 */
package app.album.adapter;

import android.view.View;

import app.util5.ItemViewHolder;

public final class EmptyViewHolder extends ItemViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
