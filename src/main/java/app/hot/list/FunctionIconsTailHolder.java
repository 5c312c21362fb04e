/*
 * Holds the image views for function icons 5 and 6, continuing the numbering of the five-icon
 * holder. Both views are looked up once when the holder is built.
 */
package app.hot.list;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionIconsTailHolder extends ItemViewHolder {
    public final ImageView funcIcon5;
    public final ImageView funcIcon6;

    public FunctionIconsTailHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Throws if either ID is missing from the layout, so a holder with only one icon resolved
        // can never exist.
        View findViewById = itemView.findViewById(R.id.iv_func_5);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_func_5)");
        this.funcIcon5 = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.iv_func_6);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_func_6)");
        this.funcIcon6 = (ImageView) findViewById2;
    }

    public final ImageView getFuncIcon5() {
        return this.funcIcon5;
    }

    public final ImageView getFuncIcon6() {
        return this.funcIcon6;
    }
}
