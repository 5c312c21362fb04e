/*
 * Caches the views of an image card list item: the content image, the badge and the newest tag,
 * each found by ID once. It also verifies that the left and right rectangle views exist in the
 * layout.
 */
package app.hot.list;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ImageCardHolder extends ItemViewHolder {
    public final ImageView imageContent;
    public final ImageView imageBadge;
    public final ImageView imageTagNewest;

    public ImageCardHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // In this holder imageContent only needs to be an ImageView, unlike the photo holder,
        // which casts the same ID to a ratio-aware view.
        View view = itemView.findViewById(R.id.imageContent);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.imageContent)");
        this.imageContent = (ImageView) view;
        View view2 = itemView.findViewById(R.id.imageBadge);
        Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.imageBadge)");
        this.imageBadge = (ImageView) view2;
        View view3 = itemView.findViewById(R.id.imageTagNewest);
        Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.imageTagNewest)");
        this.imageTagNewest = (ImageView) view3;
        // The two rectangle views are checked for presence but not stored. A layout without them
        // throws here, even though no getter exposes them.
        Intrinsics.checkNotNullExpressionValue(itemView.findViewById(R.id.view_rect_left), "itemView.findViewById(R.id.view_rect_left)");
        Intrinsics.checkNotNullExpressionValue(itemView.findViewById(R.id.view_rect_right), "itemView.findViewById(R.id.view_rect_right)");
    }

    public final ImageView getImageBadge() {
        return this.imageBadge;
    }

    public final ImageView getImageContent() {
        return this.imageContent;
    }

    public final ImageView getImageTagNewest() {
        return this.imageTagNewest;
    }
}
