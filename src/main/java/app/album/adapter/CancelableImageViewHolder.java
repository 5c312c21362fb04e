/*
 * Holds a row that shows an image together with a separate cancel image, both found by id
 * (imageContent, imageCancel) when the holder is built and exposed through getters. A layout
 * missing either id makes construction fail with an exception.
 */
package app.album.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CancelableImageViewHolder extends ItemViewHolder {

    public final ImageView imageCancel;
    public final ImageView imageContent;

    public CancelableImageViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.imageContent);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.imageContent)");
        this.imageContent = (ImageView) findViewById;
        View findViewById2 =itemView.findViewById(R.id.imageCancel);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.imageCancel)");
        this.imageCancel = (ImageView) findViewById2;
    }

    /**
     * Returns the view fetched at construction, with no lookup here.
     */
    public final ImageView getImageCancel() {
        return this.imageCancel;
    }

    public final ImageView getImageContent() {
        return this.imageContent;
    }
}
