/*
 * Holds the three views of an album-folder row, found by id when the holder is built: the cover
 * image (imageContent), the folder name (textFolderName) and the photo count (textCount).
 * AlbumListAdapter fills them through the getters on every bind.
 */
package app.album.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumViewHolder extends ItemViewHolder {
    public ImageView coverImage;
    public final TextView countText;
    public TextView folderName;

    public AlbumViewHolder(View view) {
        super(view);
        // Each lookup is checked for null, so a layout missing any of these ids fails at
        // construction rather than at bind time.
        View findViewById = view.findViewById(R.id.imageContent);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.imageContent)");
        this.coverImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.textFolderName);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.textFolderName)");
        this.folderName = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.textCount);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.textCount)");
        this.countText = (TextView) findViewById3;
    }

    public final ImageView getCoverImage() {
        return this.coverImage;
    }

    public final TextView getCountText() {
        return this.countText;
    }

    public final TextView getFolderName() {
        return this.folderName;
    }
}
