package app.hot.list;

import android.view.View;
import android.widget.FrameLayout;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import l.z.c.r;

/**
 * Holder that exposes the frame into which a banner ad view is placed.
 */
public final class BannerViewHolder extends ItemViewHolder {
    public final FrameLayout bannerContainer;

    public BannerViewHolder(View itemView) {
        super(itemView);
        r.e(itemView, "itemView");
        View view = itemView.findViewById(R.id.banner_container);
        r.d(view, "itemView.findViewById(R.id.banner_container)");
        this.bannerContainer = (FrameLayout) view;
    }

    public final FrameLayout getBannerContainer() {
        return this.bannerContainer;
    }
}
