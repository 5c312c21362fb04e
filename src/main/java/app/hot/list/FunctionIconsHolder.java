/*
 * Caches the five function-icon image views of a list item. Each is found by ID once in the
 * constructor, so later binding avoids repeated view lookups. Icons 5 and 6 live in a separate
 * tail holder.
 */
package app.hot.list;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionIconsHolder extends ItemViewHolder {
    public final ImageView funcIcon0;
    public final ImageView funcIcon1;
    public final ImageView funcIcon2;
    public final ImageView funcIcon3;
    public final ImageView funcIcon4;

    public FunctionIconsHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Each lookup is checked before its cast. A missing ID throws, with the lookup expression
        // as the message, and a view that is not an ImageView fails the cast.
        View findViewById = itemView.findViewById(R.id.iv_func_0);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_func_0)");
        this.funcIcon0 = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.iv_func_1);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_func_1)");
        this.funcIcon1 = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.iv_func_2);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_func_2)");
        this.funcIcon2 = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.iv_func_3);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.iv_func_3)");
        this.funcIcon3 = (ImageView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.iv_func_4);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.iv_func_4)");
        this.funcIcon4 = (ImageView) findViewById5;
    }

    /**
     * The getters return the same instances found at construction, because the fields are final
     * and never reassigned.
     */
    public final ImageView getFuncIcon0() {
        return this.funcIcon0;
    }

    public final ImageView getFuncIcon1() {
        return this.funcIcon1;
    }

    public final ImageView getFuncIcon2() {
        return this.funcIcon2;
    }

    public final ImageView getFuncIcon3() {
        return this.funcIcon3;
    }

    public final ImageView getFuncIcon4() {
        return this.funcIcon4;
    }
}
