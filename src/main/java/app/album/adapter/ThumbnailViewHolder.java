/*
 * Holds a thumbnail row whose ImageView with id imageContent is found once at construction, which
 * fails with an exception if the id is missing. The getter returns that view without another
 * lookup.
 */
package app.album.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailViewHolder extends ItemViewHolder {

    public ImageView imageContent;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.imageContent);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.imageContent)");
        this.imageContent = (ImageView) findViewById;
    }

    public final ImageView getImageContent() {
        return this.imageContent;
    }
}
