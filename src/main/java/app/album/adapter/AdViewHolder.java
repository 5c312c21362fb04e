/*
 * Wraps a row whose layout must contain a FrameLayout with id fl_ad. Construction checks that the
 * view exists and fails with an exception if it does not.
 */
package app.album.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class AdViewHolder extends ItemViewHolder {

    public AdViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.fl_ad);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.fl_ad)");
        FrameLayout frameLayout = (FrameLayout) findViewById;
    }
}
