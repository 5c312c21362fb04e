/*
 * A grid of picked photos that adds one extra "add" cell at the end while it holds fewer than
 * maxCount photos. Rows below the data size are bound as photo cells with a delete button, and the
 * last row becomes the add cell, which calls selectPicAction. A delete removes the photo, sends
 * the matching adapter notifications and then reports the removed index and photo to
 * onDeleteListener.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.bramerel.app.R;

import app.ui.binding3.ItemAddPicBinding;
import app.ui.pager.BaseListAdapter;
import app.util5.ImageLoader;
import app.util5.ItemViewHolder;
import app.util5.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 图片上传adapter
 */
public final class PhotoGridAdapter extends BaseListAdapter<PhotoGridAdapter.PhotoViewHolder, Photo> {
    /**
     * Fixed at 10 in the constructor. Once 10 photos are held, the add cell disappears.
     */
    public final int maxCount;

    @Override
    public int getItemCount() {
        // For example, 3 photos give 4 rows (three photos plus the add cell), and 10 photos give
        // exactly 10 rows.
        return getDatas().size() < this.maxCount ? getDatas().size() + 1 : getDatas().size();
    }

    public final kotlin.jvm.functions.Function0<Unit> getSelectPicAction() {
        return this.selectPicAction;
    }

    public final Function2<Integer, Photo, Unit> getOnDeleteListener() {
        // The cast drops the wildcards the setter accepts, so the listener can be invoked with an
        // Integer and a Photo.
        return (Function2<Integer, Photo, Unit>) this.onDeleteListener;
    }

    public PhotoGridAdapter(kotlin.jvm.functions.Function0<Unit> blockSelectPic) {
        super();
        Intrinsics.checkNotNullParameter(blockSelectPic, "blockSelectPic");
        this.selectPicAction = blockSelectPic;
        this.maxCount = 10;
    }

    public static final void onDeleteClick(PhotoGridAdapter adapter, int position, View v) {
        // Measured before the removal. A full grid has no add cell, and removing one photo makes
        // the add cell appear.
        boolean wasFull = adapter.getDatas().size() >= adapter.maxCount;
        Photo deleteData = adapter.getDatas().remove(position);
        adapter.notifyItemRemoved(position);
        if (wasFull) {
            // For example, deleting from 10 photos leaves 9, getItemCount becomes 10, and the add
            // cell is announced as inserted at index 9.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        }
        // Rebinds cells from position onward, because each delete and add lambda captured the
        // position it was bound at.
        adapter.notifyItemRangeChanged(position,adapter.getItemCount());
        Function2<Integer, Photo, Unit> listener = adapter.getOnDeleteListener();
        if (listener != null) {
            // Called after the list has already changed, so the listener sees the data without the
            // deleted photo.
            listener.invoke(position, deleteData);
        }
    }

    public static final void onSelectClick(PhotoGridAdapter adapter, View v) {
        adapter.getSelectPicAction().invoke();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (position < this.getDatas().size()) {
            ImageView imageView = holder.getBinding().imageView;
            // Undoes what the add-cell branch sets, since a recycled view may have been the add
            // cell before.
            imageView.setBackground((Drawable) null);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            imageView.setOnClickListener((OnClickListener) null);
            ImageLoader.INSTANCE.loadUri(holder.getBinding().imageView, ((Photo) this.getDatas().get(position)).uri);
            ImageView deleteButton = holder.getBinding().btnDelete;
            Intrinsics.checkNotNullExpressionValue(deleteButton, "holder.binding.btnDelete");
            ViewUtils.setVisible(deleteButton, true);
            // position is fixed when the cell is bound; the range change after each delete rebinds
            // the cell so the captured value stays current.
            holder.getBinding().btnDelete.setOnClickListener(view-> onDeleteClick(this,position,view));
        } else {
            // the extra last cell is the "add picture" button
            ImageView imageView = holder.getBinding().imageView;
            imageView.setImageResource(R.drawable.icon_upload_add);
            imageView.setBackgroundResource(R.drawable.bg_round_dark);
            imageView.setScaleType(ScaleType.CENTER);
            // The click listener goes on the image itself. The photo branch clears it again when
            // the view is rebound.
            imageView.setOnClickListener(view-> onSelectClick(this,view));
            ImageView deleteButton = holder.getBinding().btnDelete;
            Intrinsics.checkNotNullExpressionValue(deleteButton, "holder.binding.btnDelete");
            ViewUtils.setVisible(deleteButton, false);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        ItemAddPicBinding binding = ItemAddPicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new PhotoViewHolder(binding);
    }

    public final kotlin.jvm.functions.Function0<Unit> selectPicAction;
    /**
     * Optional. While it is null, deletes still happen but are not reported.
     */
    public Function2<? super Integer, ? super Photo, Unit> onDeleteListener;

    public static final class PhotoViewHolder extends ItemViewHolder {
        public final ItemAddPicBinding binding;

        public final ItemAddPicBinding getBinding() {
            return this.binding;
        }

        public PhotoViewHolder(ItemAddPicBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ConstraintLayout root = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            this.binding = binding;
        }
    }

    public final void setOnDeleteListener(Function2<? super Integer, ? super Photo, Unit> listener) {
        this.onDeleteListener = listener;
    }
}
