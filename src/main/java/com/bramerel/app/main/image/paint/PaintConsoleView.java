/*
 * Builds the brush tool's control panel and forwards every user action to one Listener. The colour
 * list sets selectedColor, the bar sets currentWidth, and the eraser button toggles mode.
 * setListener also pushes the selected colour at once so the listener starts in step with the
 * highlighted swatch. The give-up and apply buttons call the listener first and then stopCompare
 * on an ImageEditor obtained once when the panel is built.
 */
package com.bramerel.app.main.image.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Brush panel of the photo editor: a colour list, a width bar, an eraser toggle and undo. Every
 * action goes to the listener; give-up and apply also close the panel (stopCompare on the editor)
 * after the listener ran.
 */
@SuppressLint("ViewConstructor")
public class PaintConsoleView extends FrameLayout {

    public enum Mode {
        MODE_PAINT,
        MODE_ERASER
    }

    public interface Listener {
        void onSave();

        void onWidthChanged(float width);

        void onUndo();

        void onColorChanged(int color);

        void onModeChanged(Mode mode);

        void onCancel();
    }

    /**
     * Offset added to the bar's progress so the brush is never thinner than 4 pixels.
     */
    private static final float MIN_WIDTH = 4f;

    private final ViewPaintBinding binding;
    private final List<Integer> colors;
    private Listener listener;
    private Mode mode = Mode.MODE_PAINT;
    /**
     * Index into colors, not a colour value; it starts at 0.
     */
    private int selectedColor;
    private float currentWidth;

    public PaintConsoleView(Context context, List<Integer> colors) {
        super(context);
        this.colors = colors;
        binding = ViewPaintBinding.inflate(LayoutInflater.from(context), this, true);
        binding.bottomBar.title.setText(R.string.paint);
        // The starting width comes from the bar's progress as set by the layout.
        currentWidth = MIN_WIDTH + binding.sbPaintWidth.getProgress();
        binding.sbPaintWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 16 gives a width of 20; changes made in code are reported as well as
                // user drags.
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
        binding.rvColor.setAdapter(new ColorAdapter());
        findViewById(R.id.iv_paint_undo).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUndo();
            }
        });
        findViewById(R.id.iv_paint_eraser).setOnClickListener(v -> {
            // Each tap flips between paint and eraser; the button is fully opaque only while
            // erasing.
            mode = mode == Mode.MODE_ERASER ? Mode.MODE_PAINT : Mode.MODE_ERASER;
            v.setSelected(mode == Mode.MODE_ERASER);
            v.setAlpha(mode == Mode.MODE_ERASER ? 1f : 0.5f);
            if (listener != null) {
                listener.onModeChanged(mode);
            }
        });
        // The eraser button starts half transparent to match the initial paint mode.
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
        // colors must not be null. A new listener is told the selected colour at once, unless the
        // list is empty.
        if (listener != null && !colors.isEmpty()) {
            listener.onColorChanged(colors.get(selectedColor));
        }
    }

    /**
     * Brush width in pixels.
     */
    public float getCurrentWidth() {
        return currentWidth;
    }

    public Mode getMode() {
        return mode;
    }

    private class ColorAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            int size = (int) (32 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            // Side margins are a quarter of the 32 dp cell, giving 8 dp on each side.
            params.setMargins(size / 4, 0, size / 4, 0);
            view.setLayoutParams(params);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colors.get(position));
            // The selected swatch gets a 6-pixel outline and the others a 2-pixel one, in the same
            // colour.
            circle.setStroke(position == selectedColor ? 6 : 2, 0xFF999999);
            holder.itemView.setBackground(circle);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time since the holder may be rebound. A tap on the
                // already selected colour still reports it.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedColor = index;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onColorChanged(colors.get(index));
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }
    }
}
