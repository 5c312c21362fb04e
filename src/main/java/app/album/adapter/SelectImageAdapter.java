/*
 * Shows photos with a selection flag. Each row loads the photo's uri through ImageLoader, marks
 * the flag view selected according to photo.selected, and gives it the theme's select icon from
 * ThemeIcons. Rows come from item_list_select_image wrapped in SelectImageViewHolder, and a tap
 * passes the position, view and photo to the listener held by BaseListAdapter. The adapter never
 * changes photo.selected itself, so a change in selection shows only after the data is updated and
 * the row is rebound.
 */
package app.album.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.bramerel.app.R;

import base.widget.list.ListCallback;

import app.ui.pager.BaseListAdapter;
import app.ui.pager.ItemClickListener;
import app.util5.ImageLoader;
import app.util5.ThemeIcons;
import app.util5.ViewUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SelectImageAdapter extends BaseListAdapter<SelectImageViewHolder, Photo> {

    public SelectImageAdapter(List<Photo> datas) {
        // Passes a ListCallback that overrides nothing, so the defaults declared by ListCallback
        // apply.
        super(datas, new ListCallback<Photo>() {
        });
    }

    public static final void handleItemClick(SelectImageAdapter selectImageAdapter, int i2, Photo photo, View view) {
        Intrinsics.checkNotNullParameter(selectImageAdapter, "this$0");
        Intrinsics.checkNotNullParameter(photo, "$item");
        ItemClickListener<Photo> listener = selectImageAdapter.getListener();
        if (listener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            listener.onItemClick(i2,view, photo);
        }
    }

    @Override
    public void onBindViewHolder(SelectImageViewHolder selectImageViewHolder, int i2) {
        Intrinsics.checkNotNullParameter(selectImageViewHolder, "holder");
        Photo photo = (Photo) getDatas().get(i2);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageView imageContent = selectImageViewHolder.getImageContent();
        Uri uri = photo.uri;
        Intrinsics.checkNotNullExpressionValue(uri, "item.uri");
        imageLoader.loadUri(imageContent, uri);
        ViewUtils.setSelected(selectImageViewHolder.getImageSelected(), photo.selected);
        // The icon is set on every bind, so a theme change reaches each row as it is rebound.
        selectImageViewHolder.getImageSelected().setImageResource(ThemeIcons.INSTANCE.getSelectFlagIcon());
        selectImageViewHolder.itemView.setOnClickListener(view -> handleItemClick(this, i2, photo, view));
    }

    @Override
    public SelectImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_select_image, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new SelectImageViewHolder(inflate);
    }
}
