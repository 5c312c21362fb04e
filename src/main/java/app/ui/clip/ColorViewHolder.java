/*
 * Caches the two image views of a color item, a swatch and a selection marker, so a binder can
 * reach them without searching the layout again.
 */
package app.ui.clip;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ColorViewHolder extends ItemViewHolder {
    public final ImageView colorView;
    public final ImageView selectView;

    public ColorViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView,"itemView");
        // The lookup searches only itemView's subtree, and the null check throws at construction
        // if the item layout lacks imageColor.
        View findViewById = itemView.findViewById(R.id.imageColor);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.imageColor)");
        colorView = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.imageSelect);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.imageSelect)");
        // The casts throw ClassCastException if either id refers to a view that is not an
        // ImageView.
        selectView = (ImageView) findViewById2;
    }

    public final ImageView getColorView() {
        return colorView;
    }

    public final ImageView getSelectView() {
        return selectView;
    }
}
