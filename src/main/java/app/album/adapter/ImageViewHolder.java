/*
 * Holds a single-image row, whose ImageView with id imageContent is found once when the holder is
 * built. Construction fails if that id is missing, and ImageListAdapter loads photos into the view
 * through the getter.
 */
package app.album.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewHolder extends ItemViewHolder {

    public ImageView imageContent;

    public ImageViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.imageContent);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.imageContent)");
        this.imageContent = (ImageView) findViewById;
    }

    public final ImageView getImageContent() {
        return this.imageContent;
    }
}
