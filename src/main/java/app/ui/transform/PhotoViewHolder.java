/*
 * Holds the content image, badge image and container frame of one photo list item. All three are
 * looked up and checked once, when the holder is created.
 */
package app.ui.transform;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewHolder extends ItemViewHolder {
    public final ImageView contentView;
    public final ImageView badgeView;
    public final FrameLayout containerView;

    public PhotoViewHolder(@NonNull View itemView) {
        super(itemView);
        View content = itemView.findViewById(R.id.imageContent);
        // Each missing id throws a NullPointerException carrying its lookup text, so a broken
        // layout fails at construction.
        Intrinsics.checkNotNullExpressionValue(content, "itemView.findViewById(R.id.imageContent)");
        // A view of another type with this id throws a ClassCastException here.
        contentView = (ImageView) content;
        View badge = itemView.findViewById(R.id.imageBadge);
        Intrinsics.checkNotNullExpressionValue(badge, "itemView.findViewById(R.id.imageBadge)");
        badgeView = (ImageView) badge;
        View container = itemView.findViewById(R.id.flImageContainer);
        Intrinsics.checkNotNullExpressionValue(container, "itemView.findViewById(R.id.flImageContainer)");
        containerView = (FrameLayout) container;
    }

    public final FrameLayout getContainerView() {
        return containerView;
    }

    public final ImageView getBadgeView() {
        return badgeView;
    }

    public final ImageView getContentView() {
        return contentView;
    }
}
