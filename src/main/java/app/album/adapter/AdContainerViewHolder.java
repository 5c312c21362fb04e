package app.album.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import l.z.c.r;

/**
 * Holds the frame that an ad view is placed into.
 */
public final class AdContainerViewHolder extends ItemViewHolder {

    public FrameLayout adContainer;

    public AdContainerViewHolder(View itemView) {
        super(itemView);
        // The layout must define adContainer as a FrameLayout, or the cast fails when the holder
        // is built.
        View findViewById = itemView.findViewById(R.id.adContainer);
        r.d(findViewById, "itemView.findViewById(R.id.adContainer)");
        this.adContainer =(FrameLayout) findViewById;
    }

    public final FrameLayout getAdContainer() {
        return this.adContainer;
    }
}
