/*
 * Wraps the header view passed to CardAdapter.addHeader and binds nothing.
 */
package app.result.card;

import android.view.View;

public class HeaderViewHolder extends BaseCardHolder {

  public HeaderViewHolder(View itemView) {
    super(itemView);
  }
}
