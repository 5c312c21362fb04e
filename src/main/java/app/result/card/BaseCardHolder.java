/*
 * Common holder type, so CardAdapter can return header and item holders alike.
 */
package app.result.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCardHolder extends RecyclerView.ViewHolder {

  public BaseCardHolder(View itemView) {
    super(itemView);

  }
}
