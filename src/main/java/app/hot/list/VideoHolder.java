/*
 * Caches the views of a video list item: a ratio-aware content image, a tag label and a like-count
 * label. Each is resolved by ID once when the holder is built.
 */
package app.hot.list;

import android.view.View;
import android.widget.TextView;

import com.bramerel.app.R;
import com.bramerel.app.view.CustomRatioImageView;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class VideoHolder extends ItemViewHolder {
    public final CustomRatioImageView contentImage;
    public final TextView tagText;
    public final TextView likeCountText;

    public VideoHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // This uses the same imageContent ID as the photo holder, and the cast again requires a
        // CustomRatioImageView in this layout.
        View view = itemView.findViewById(R.id.imageContent);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.imageContent)");
        this.contentImage = (CustomRatioImageView) view;
        // tv_tag and tv_like_count must both be TextViews, otherwise these casts throw
        // ClassCastException.
        View view2 = itemView.findViewById(R.id.tv_tag);
        Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.tv_tag)");
        this.tagText = (TextView) view2;
        View view3 = itemView.findViewById(R.id.tv_like_count);
        Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.tv_like_count)");
        this.likeCountText = (TextView) view3;
    }

    public final CustomRatioImageView getContentImage() {
        return this.contentImage;
    }

    public final TextView getLikeCountText() {
        return this.likeCountText;
    }

    public final TextView getTagText() {
        return this.tagText;
    }
}
