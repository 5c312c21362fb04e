/*
 * Lets the user switch an edited photo between its original look and a background-blurred portrait
 * look, and reports each result to an OnBokehListener. The original comes from the editor through
 * loadResource or setOriginBitmap/setOriginPath, and the cut-out comes through setPortraitInfo or
 * setClipPath. refreshBokeh then joins them: it decodes and scales the cut-out once into
 * maskBitmap, blurs the original by the bar's value into bokehBitmap, and draws the cut-out over a
 * copy for the preview. The option list, the bar and the bottom-bar buttons share mRVSelectIndex
 * to decide whether to blur or show the original.
 */
package com.bramerel.app.main.image.bokeh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;
import com.bramerel.app.bean.PortraitInfo;

import app.core2.PhotoFactory;
import app.edit.ImageEditor;
import app.ui.binding3.BottomBarBinding;
import app.util5.ItemViewHolder;

/**
 * Background-blur (bokeh) panel of the photo editor. The original is the editor's current bitmap;
 * the person is the cut-out from the portrait clip (a PNG of the source photo's size, transparent
 * around the person), scaled to the original. Option 0 shows the original, option 1 the original
 * blurred with the person drawn sharp on top; the bar sets the blur strength. Results go to the
 * OnBokehListener; apply hands over original, blurred background and person, give-up the original.
 */
@SuppressLint("ViewConstructor")
public class BokehControlView extends FrameLayout {

    public interface OnBokehListener {
        void onEffectResult(Bitmap bitmap);

        void onSave(Bitmap bitmap, Bitmap bokehBitmap, Bitmap maskBitmap);

        void onStartLoading();

        void onBokehResult(Bitmap bitmap, Bitmap bokehBitmap);

        void onComplete(Bitmap bitmap);
    }

    /**
     * Selected option: 0 original, 1 portrait blur.
     */
    public int mRVSelectIndex = 0;

    private final SeekBar levelBar;
    private final OptionAdapter adapter = new OptionAdapter();
    private OnBokehListener mListener;
    private Bitmap originBitmap;
    private Bitmap bokehBitmap;
    private Bitmap maskBitmap;
    private String clipPath;

    public BokehControlView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.view_bokeh_control, this, true);
        BottomBarBinding bottomBar = BottomBarBinding.bind(root.findViewById(R.id.bottom_bar));
        bottomBar.title.setText(R.string.bokeh);
        levelBar = root.findViewById(R.id.sb_bokeh_level);
        levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur is only recomputed when the finger leaves the bar, and only with the
                // portrait option selected, so dragging costs nothing.
                if (mRVSelectIndex == 1) {
                    refreshBokeh();
                }
            }
        });
        RecyclerView list = root.findViewById(R.id.rv_bokeh);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Giving up hands back originBitmap, which is still null if no original was ever loaded.
        bottomBar.flGiveUp.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onComplete(originBitmap);
            }
        });
        bottomBar.flApply.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            // The blurred background and the cut-out are handed over only when the portrait option
            // is chosen and a live blur exists; otherwise both are passed as null.
            if (mRVSelectIndex == 1 && bokehBitmap != null && !bokehBitmap.isRecycled()) {
                mListener.onSave(originBitmap, bokehBitmap, maskBitmap);
            } else {
                mListener.onSave(originBitmap, null, null);
            }
        });
    }

    public void setMListener(OnBokehListener listener) {
        mListener = listener;
    }

    public OnBokehListener getMListener() {
        return mListener;
    }

    /**
     * Takes the editor's current bitmap as the original; may run off the main thread. The type is
     * the editor tool (12).
     */
    public void loadResource(int type) {
        ImageEditor editor = PhotoFactory.getInstance().createInstance(ImageEditor.class);
        Bitmap current = editor.getCurrentBitmap();
        if (current != null && !current.isRecycled()) {
            // The panel keeps its own mutable ARGB_8888 copy rather than the editor's bitmap; a
            // missing or recycled bitmap leaves the previous original in place.
            setOriginBitmap(current.copy(Bitmap.Config.ARGB_8888, true));
        }
    }

    public void setOriginBitmap(Bitmap bitmap) {
        originBitmap = bitmap;
        // The mask was scaled to the old original's size, so it is dropped and rebuilt on the next
        // refreshBokeh.
        maskBitmap = null;
    }

    public void setOriginPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                // If the file can't be decoded, the previous original stays.
                setOriginBitmap(bitmap);
            }
        }
    }

    public void setBokenBmp(Bitmap bitmap) {
        bokehBitmap = bitmap;
    }

    public void setClipPath(String path) {
        clipPath = path;
        // A new clip invalidates the cached mask, so it is decoded again on the next blur.
        maskBitmap = null;
    }

    /**
     * Uses the portrait's clip, selects the blur option and draws it when an original is there.
     */
    public void setPortraitInfo(PortraitInfo info) {
        // info must not be null. Without an original, refreshBokeh returns at once, but the
        // portrait option stays selected.
        setClipPath(info.getPathClip());
        mRVSelectIndex = 1;
        adapter.notifyDataSetChanged();
        refreshBokeh();
    }

    /**
     * Shows the selected option.
     */
    public void refresh() {
        if (mRVSelectIndex == 1) {
            refreshBokeh();
        } else if (mListener != null) {
            // The original option needs no work, so no loading call comes before the result.
            mListener.onEffectResult(originBitmap);
        }
    }

    /**
     * Blurs the original by the bar's strength and draws the person on top; needs an original
     * and a clip.
     */
    public void refreshBokeh() {
        if (originBitmap == null || originBitmap.isRecycled() || TextUtils.isEmpty(clipPath)) {
            return;
        }
        if (mListener != null) {
            mListener.onStartLoading();
        }
        // The mask is built once per original and clip and reused for every bar change. If the
        // clip fails to decode, it stays null, the preview is plain blur and decoding is retried
        // on the next call.
        if (maskBitmap == null) {
            Bitmap clip = BitmapFactory.decodeFile(clipPath);
            if (clip != null) {
                maskBitmap = Bitmap.createScaledBitmap(clip, originBitmap.getWidth(), originBitmap.getHeight(), true);
            }
        }
        // Integer division gives factor = 2 + progress / 5: progress 0 gives 2, 49 gives 11 and 50
        // gives 12. A larger factor means a smaller intermediate bitmap and a stronger blur.
        bokehBitmap = blur(originBitmap, 2 + levelBar.getProgress() / 5);
        // The cut-out is drawn on a copy so bokehBitmap stays background-only, which is what apply
        // hands to onSave.
        Bitmap preview = bokehBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (maskBitmap != null) {
            // With a null paint the cut-out is drawn normally over the blur, so its transparent
            // areas let the blur show through and only the person appears sharp.
            new Canvas(preview).drawBitmap(maskBitmap, 0, 0, null);
        }
        if (mListener != null) {
            // All work runs on the calling thread between onStartLoading and this call; the
            // preview is a new bitmap on every call.
            mListener.onBokehResult(originBitmap, preview);
        }
    }

    /**
     * Blur by scaling down by the factor and back up with filtering.
     */
    private static Bitmap blur(Bitmap source, int factor) {
        // Math.max keeps at least one pixel: a 3-pixel-wide source with factor 12 would otherwise
        // give width 0.
        int w = Math.max(1, source.getWidth() / factor);
        int h = Math.max(1, source.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Stretching the small bitmap back over the full rect with bitmap filtering smooths the
        // enlarged pixels into the blur.
        new Canvas(result).drawBitmap(small, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        small.recycle();
        return result;
    }

    public void release() {
        // References are only dropped; none of the bitmaps is recycled here.
        bokehBitmap = null;
        maskBitmap = null;
        originBitmap = null;
    }

    private class OptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final int[] names = {R.string.edit_bokeh_none, R.string.edit_bokeh_portrait};

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(names[position]);
            // The row matching mRVSelectIndex is drawn in the highlight colour.
            view.setTextColor(position == mRVSelectIndex ? 0xFFFF5A7E : 0xFF333333);
            view.setOnClickListener(v -> {
                // The position is read at click time because the holder may have been rebound
                // since binding. A click on the already selected option does nothing.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION || index == mRVSelectIndex) {
                    return;
                }
                mRVSelectIndex = index;
                notifyDataSetChanged();
                // The selection is stored and the list redrawn before refresh, since refresh
                // decides by mRVSelectIndex.
                refresh();
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }
    }
}
