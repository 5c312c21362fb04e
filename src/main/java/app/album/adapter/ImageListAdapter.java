/*
 * Shows photos in rows, loading each photo's uri into the row's image view through ImageLoader.
 * Rows come from item_list_image wrapped in ImageViewHolder. A tap logs an "image" click through
 * PhotoLog, then passes the position, view and photo to the listener from BaseListAdapter, if one
 * is set.
 */
package app.album.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.bramerel.app.R;

import app.analytics.PhotoLog;
import app.ui.pager.BaseListAdapter;
import app.ui.pager.ItemClickListener;
import app.util5.ImageLoader;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageListAdapter extends BaseListAdapter<ImageViewHolder, Photo> {

    public ImageListAdapter(List<Photo> datas) {
        super(datas);
    }

    /**
     * The click is logged even when no listener is set, so taps that lead nowhere are still
     * counted.
     */
    public static final void handleItemClick(ImageListAdapter imageListAdapter, int i2, Photo photo, View view) {
        Intrinsics.checkNotNullParameter(imageListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(photo, "$item");
        PhotoLog.INSTANCE.logClick("image");
        ItemClickListener<Photo> listener = imageListAdapter.getListener();
        if (listener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            listener.onItemClick(i2, view, photo);
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int i2) {
        Intrinsics.checkNotNullParameter(imageViewHolder, "holder");
        Photo photo = (Photo) getDatas().get(i2);


        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageView imageContent = imageViewHolder.getImageContent();
        Uri uri = photo.uri;
        // A photo with a null uri fails here with an exception instead of reaching the image
        // loader.
        Intrinsics.checkNotNullExpressionValue(uri, "item.uri");
        imageLoader.loadUri(imageContent,uri);


        // The position and photo are captured at bind time and reused on every tap until the row
        // is bound again.
        imageViewHolder.itemView.setOnClickListener(view -> handleItemClick(this, i2, photo, view));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_image, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new ImageViewHolder(inflate);
    }
}
