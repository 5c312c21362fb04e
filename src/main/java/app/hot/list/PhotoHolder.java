/*
 * Caches the views of a photo list item: a ratio-aware content image, plus badge and newest-tag
 * images. All three are found once by ID in the constructor.
 */
package app.hot.list;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;
import com.bramerel.app.view.CustomRatioImageView;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoHolder extends ItemViewHolder {
    public final CustomRatioImageView contentImage;
    public final ImageView imageBadge;
    public final ImageView imageTagNewest;

    public PhotoHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View view = itemView.findViewById(R.id.imageContent);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.imageContent)");
        // The cast requires imageContent to be a CustomRatioImageView in this layout. A plain
        // ImageView with the same ID throws ClassCastException here.
        this.contentImage = (CustomRatioImageView) view;
        // The badge and the tag only need to be ImageViews, so any ImageView subclass passes these
        // casts.
        View view2 = itemView.findViewById(R.id.imageBadge);
        Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.imageBadge)");
        this.imageBadge = (ImageView) view2;
        View view3 = itemView.findViewById(R.id.imageTagNewest);
        Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.imageTagNewest)");
        this.imageTagNewest = (ImageView) view3;
    }

    public final ImageView getImageBadge() {
        return this.imageBadge;
    }

    public final CustomRatioImageView getContentImage() {
        return this.contentImage;
    }

    public final ImageView getImageTagNewest() {
        return this.imageTagNewest;
    }
}
