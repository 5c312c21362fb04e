/*
 * Holds a row whose layout has a FrameLayout with id adContainer. The view is found once at
 * construction and returned by the getter for callers to fill.
 */
package app.album.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class AdContainerViewHolder extends ItemViewHolder {

    public FrameLayout adContainer;

    public AdContainerViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.adContainer);
        // Construction fails with an exception if the layout lacks this id, rather than failing
        // later at bind time.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.adContainer)");
        this.adContainer =(FrameLayout) findViewById;
    }

    public final FrameLayout getAdContainer() {
        return this.adContainer;
    }
}
