/*
 * Caches three views of a background list item: the BgItemView that draws the entry, a VIP icon
 * and the root FrameLayout. Each view is looked up once when the holder is built, so a binder
 * reaches them directly.
 */
package app.ui.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.app.R;
import com.bramerel.app.view.BgItemView;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BgItemViewHolder extends ItemViewHolder {
    public final BgItemView bgItemView;
    public final FrameLayout rootLayout;
    public final ImageView vipIcon;

    public BgItemViewHolder(View itemView) {
        super(itemView);
        // findViewById searches only itemView's subtree, so these ids must exist in the item
        // layout itself. The null checks make a missing id fail at construction, not later when
        // the item is bound.
        View findViewById = itemView.findViewById(R.id.bg_item_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.bg_item_view)");
        bgItemView = (BgItemView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.iv_vip);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_vip)");
        vipIcon = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.fl_root);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.fl_root)");
        // Each cast throws ClassCastException if an id refers to a view of another type, for
        // example if fl_root is not a FrameLayout.
        rootLayout = (FrameLayout) findViewById3;
    }

    public final BgItemView getBgItemView() {
        return bgItemView;
    }

    public final FrameLayout getRootLayout() {
        return rootLayout;
    }

    public final ImageView getVipIcon() {
        return vipIcon;
    }
}
