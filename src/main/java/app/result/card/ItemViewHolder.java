/*
 * Looks up each card view once by id in the inflated item layout, so CardAdapter can bind fields
 * directly without repeated searches.
 */
package app.result.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvaza.cmanimlib.R;

public class ItemViewHolder extends BaseCardHolder {
  public ImageView icon;
  public FrameLayout iconContainer;
  public TextView titleText;
  public TextView contentText;
  public TextView executeText;
  public CardView cardView;
  /**
   * CardAdapter toggles these two: an ad hides the background and fills the container, and an item
   * does the reverse. findViewById yields null for an absent id, and CardAdapter checks only
   * itemBackground for that.
   */
  public FrameLayout adContainer;
  public ConstraintLayout itemBackground;

  public ItemViewHolder(View itemView) {
    super(itemView);
    icon = itemView.findViewById(R.id.iv_icon);
    iconContainer = itemView.findViewById(R.id.fl_icon_container);
    titleText = itemView.findViewById(R.id.tv_title);
    contentText = itemView.findViewById(R.id.tv_content);
    executeText = itemView.findViewById(R.id.tv_execute);
    cardView = (CardView) itemView.findViewById(R.id.cardView);
    adContainer = itemView.findViewById(R.id.item_ad_view);
    itemBackground = itemView.findViewById(R.id.item_bg);
  }
}
