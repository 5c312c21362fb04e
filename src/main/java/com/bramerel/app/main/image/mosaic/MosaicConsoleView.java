/*
 * Builds the mosaic tool's control panel and forwards every user action to one Listener. The bar
 * sets currentWidth, the texture list sets selectedIndex, and the eraser button toggles mode.
 * Callers can also read these back through getCurrentWidth, getMosaicRes and getMode. The give-up
 * and apply buttons call the listener first and then stopCompare on an ImageEditor obtained once
 * when the panel is built.
 */
package com.bramerel.app.main.image.mosaic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;

import java.util.List;

import app.core2.PhotoFactory;
import app.edit.ImageEditor;
import app.ui.binding3.ViewPaintBinding;
import app.util5.ItemViewHolder;

/**
 * Mosaic panel of the photo editor: a list of mosaic textures (drawable ids), a width bar, an
 * eraser toggle and undo, laid out like the brush panel. Every action goes to the listener;
 * give-up and apply also close the panel (stopCompare on the editor) after the listener ran.
 */
@SuppressLint("ViewConstructor")
public class MosaicConsoleView extends FrameLayout {

    public enum Mode {
        MODE_MOSAIC,
        MODE_ERASER
    }

    public interface Listener {
        void onSave();

        void onWidthChanged(float width);

        void onUndo();

        void onMosaicChanged(int mosaicRes);

        void onModeChanged(Mode mode);

        void onCancel();
    }

    /**
     * Offset added to the bar's progress so the brush is never thinner than 4 pixels.
     */
    private static final float MIN_WIDTH = 4f;

    private final ViewPaintBinding binding;
    private final List<Integer> mosaics;
    private Listener listener;
    private Mode mode = Mode.MODE_MOSAIC;
    /**
     * Index into mosaics; it starts at 0, the first texture.
     */
    private int selectedIndex;
    private float currentWidth;

    public MosaicConsoleView(Context context, List<Integer> mosaics) {
        super(context);
        this.mosaics = mosaics;
        binding = ViewPaintBinding.inflate(LayoutInflater.from(context), this, true);
        binding.bottomBar.title.setText(R.string.mosaic);
        // The starting width comes from the bar's progress as set by the layout, so it matches
        // before any change.
        currentWidth = MIN_WIDTH + binding.sbPaintWidth.getProgress();
        binding.sbPaintWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 16 gives a width of 20. The fromUser flag is ignored, so changes made
                // in code are reported too.
                currentWidth = MIN_WIDTH + progress;
                if (listener != null) {
                    listener.onWidthChanged(currentWidth);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.rvColor.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.rvColor.setAdapter(new MosaicAdapter());
        findViewById(R.id.iv_paint_undo).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUndo();
            }
        });
        findViewById(R.id.iv_paint_eraser).setOnClickListener(v -> {
            // Each tap flips between mosaic and eraser; the button is shown selected and fully
            // opaque only while erasing.
            mode = mode == Mode.MODE_ERASER ? Mode.MODE_MOSAIC : Mode.MODE_ERASER;
            v.setSelected(mode == Mode.MODE_ERASER);
            v.setAlpha(mode == Mode.MODE_ERASER ? 1f : 0.5f);
            if (listener != null) {
                listener.onModeChanged(mode);
            }
        });
        // The eraser button starts half transparent to match the initial mosaic mode.
        findViewById(R.id.iv_paint_eraser).setAlpha(0.5f);
        final ImageEditor editor = PhotoFactory.getInstance().createInstance(ImageEditor.class);
        binding.bottomBar.flGiveUp.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            // stopCompare runs even when no listener is set.
            editor.stopCompare();
        });
        binding.bottomBar.flApply.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSave();
            }
            editor.stopCompare();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Brush width in pixels.
     */
    public float getCurrentWidth() {
        return currentWidth;
    }

    /**
     * Drawable id of the selected texture, or 0 without textures.
     */
    public int getMosaicRes() {
        // mosaics must not be null; an empty list gives 0 rather than an index error.
        return mosaics.isEmpty() ? 0 : mosaics.get(selectedIndex);
    }

    public Mode getMode() {
        return mode;
    }

    private class MosaicAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            // Side margins are one eighth of the 40 dp cell, giving 5 dp on each side.
            params.setMargins(size / 8, 0, size / 8, 0);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(4, 4, 4, 4);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            view.setImageResource(mosaics.get(position));
            // Only the selected texture gets the highlight background; the others get a fully
            // transparent one.
            view.setBackgroundColor(position == selectedIndex ? 0xFFFF5A7E : 0x00000000);
            view.setOnClickListener(v -> {
                // The position is read at click time since the holder may be rebound. A tap on the
                // already selected texture still reports it to the listener.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedIndex = index;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onMosaicChanged(mosaics.get(index));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mosaics.size();
        }
    }
}
