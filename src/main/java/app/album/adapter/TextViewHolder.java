/*
 * Treats the whole row view as the TextView, so the inflated row itself must be a TextView or the
 * cast throws ClassCastException.
 */
package app.album.adapter;

import android.view.View;
import android.widget.TextView;

import app.util5.ItemViewHolder;

public final class TextViewHolder extends ItemViewHolder {

    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        this.textView = (TextView) itemView;
    }

    public final TextView getTextView() {
        return this.textView;
    }
}
