/*
 * Shows a list of album folders, giving each row the folder's cover image, photo count and name.
 * Rows are inflated from item_list_album into AlbumViewHolder in onCreateViewHolder and filled
 * from getDatas() in onBindViewHolder. A tap goes through handleItemClick, which passes the row
 * position, view and folder to the listener held by BaseListAdapter.
 */
package app.album.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.bramerel.app.R;

import app.ui.pager.BaseListAdapter;
import app.ui.pager.ItemClickListener;
import app.util5.ImageLoader;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumListAdapter extends BaseListAdapter<AlbumViewHolder, AlbumItem> {
    public AlbumListAdapter(List<AlbumItem> list) {
        super(list);
    }

    /**
     * Called from the click lambda set in onBindViewHolder. If no listener has been set on the
     * adapter, the tap is ignored.
     */
    public static final void handleItemClick(AlbumListAdapter albumListAdapter, int i2, AlbumItem albumItem, View view) {
        Intrinsics.checkNotNullParameter(albumListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(albumItem, "$albumItem");
        ItemClickListener<AlbumItem> listener = albumListAdapter.getListener();
        if (listener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            listener.onItemClick(i2, view, albumItem);
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, int i2) {
        Intrinsics.checkNotNullParameter(albumViewHolder, "holder");
        AlbumItem albumItem = (AlbumItem) getDatas().get(i2);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        imageLoader.loadUri(albumViewHolder.getCoverImage(), albumItem.coverImageUri);
        // The count is the size of the folder's photo list, so a folder of 12 photos shows "12".
        albumViewHolder.getCountText().setText(String.valueOf(albumItem.photos.size()));
        albumViewHolder.getFolderName().setText(albumItem.name);
        // Each bind replaces the click listener, so a recycled row reports the position and item
        // it was last bound to.
        albumViewHolder.itemView.setOnClickListener(view -> handleItemClick(this, i2, albumItem, view));
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_album, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…ist_album, parent, false)");
        return new AlbumViewHolder(inflate);
    }
}
