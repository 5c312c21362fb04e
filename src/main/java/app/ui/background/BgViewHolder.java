/*
 * Binds the BgItemView from a background list item once, when the holder is created.
 */
package app.ui.background;

import android.view.View;

import androidx.annotation.NonNull;

import com.bramerel.app.R;
import com.bramerel.app.view.BgItemView;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BgViewHolder extends ItemViewHolder {
    public final BgItemView bgItemView;

    public BgViewHolder(@NonNull View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.bg_item_view);
        // A layout without this id throws a NullPointerException carrying this text at
        // construction, not at first use.
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.bg_item_view)");
        bgItemView = (BgItemView) view;
    }


    public final BgItemView getBgItemView() {
        return bgItemView;
    }
}
