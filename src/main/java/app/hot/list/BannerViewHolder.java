/*
 * Holds a list item view that contains a banner slot. Its FrameLayout container is looked up once
 * at construction, so later binding can reuse it.
 */
package app.hot.list;

import android.view.View;
import android.widget.FrameLayout;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BannerViewHolder extends ItemViewHolder {
    public final FrameLayout bannerContainer;

    public BannerViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View view = itemView.findViewById(R.id.banner_container);
        // Throws right away if the inflated layout has no banner_container view. A view of another
        // type fails the FrameLayout cast.
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.banner_container)");
        this.bannerContainer = (FrameLayout) view;
    }

    public final FrameLayout getBannerContainer() {
        return this.bannerContainer;
    }
}
