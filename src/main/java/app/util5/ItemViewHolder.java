/*
 * Wraps a RecyclerView item view without adding any fields or behaviour of its own.
 */
package app.util5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
