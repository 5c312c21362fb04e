/*
 * Holds a photo row with two image views found by id when the holder is built: imageContent for
 * the picture and image_selected for the selection flag. SelectImageAdapter loads the photo into
 * the first and sets the selected state and icon of the second on each bind. Construction fails if
 * either id is missing.
 */
package app.album.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class SelectImageViewHolder extends ItemViewHolder {

    public final ImageView imageContent;
    public final ImageView imageSelected;

    public SelectImageViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.imageContent);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.imageContent)");
        this.imageContent = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.image_selected);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.image_selected)");
        this.imageSelected =(ImageView) findViewById2;
    }

    public final ImageView getImageContent() {
        return this.imageContent;
    }

    public final ImageView getImageSelected() {
        return this.imageSelected;
    }
}
