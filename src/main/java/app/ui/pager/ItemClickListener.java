/*
 * Callback for an item click, given the position, the clicked view and its item.
 */
package app.ui.pager;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(int position, View view, T item);
}
