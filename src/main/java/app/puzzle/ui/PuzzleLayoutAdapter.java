/*
 * Shows puzzle layout thumbnails after a fixed first cell that picks a random layout. Position 0
 * holds a null placeholder that is bound as the random button, and real layouts appended by
 * addLayouts occupy positions 1 and up. Selecting a layout, by tapping it or through the random
 * button, moves selectedIndex and refreshes the old and new rows. It then reports the layout's
 * kind and theme through onLayoutSelected: kind 0 for NumberSlantLayout, 1 for
 * NumberStraightLayout.
 */
package app.puzzle.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;
import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout;
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout;
import com.bramerel.app.R;

import app.ui.binding3.ItemPuzzleLayoutBinding;
import app.ui.binding3.ItemPuzzleRandomBinding;
import app.ui.pager.BaseListAdapter;
import app.util5.ItemViewHolder;
import app.util5.ThemeIcons;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

public final class PuzzleLayoutAdapter extends BaseListAdapter<ItemViewHolder, PuzzleLayout> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_LAYOUT = 0;

    public PuzzleLayoutAdapter(List<Drawable> list, Function2<? super Integer, ? super Integer, Unit> block) {
        super();
        this.onLayoutSelected = (Function2<Integer, Integer, Unit>) block;
        // Starts at 1, the first real layout slot, before any layout has been added.
        this.selectedIndex = 1;
        // Because position 0 is this null entry, every layout index is offset by one from its
        // place in the list passed to addLayouts.
        getItems().add(null); //占位符
    }

    @NotNull
    public final Function2<Integer, Integer, Unit> onLayoutSelected;
    public int selectedIndex;

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADD : TYPE_LAYOUT;
    }

    @Override
    public void onBindViewHolder(@NotNull ItemViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            AddViewHolder h = (AddViewHolder) holder;
            ImageView view = h.itemView.findViewById(R.id.puzzle);
            view.setImageResource(ThemeIcons.INSTANCE.getRandomIcon());
            h.itemView.setOnClickListener(v -> {
                // The draw is in [0, itemCount). A 0 is moved to 1, a draw equal to the current
                // selection is moved up by one, and a value past the end wraps to 1. Example with
                // 4 items and selection 3: a draw of 3 becomes 4, which wraps to 1. After
                // wrapping, the result can still equal the selection, for instance with only one
                // layout, and selectLayout then does nothing.
                int next = Random.Default.nextInt(getItemCount());
                if (next == TYPE_LAYOUT) {
                    next = next + 1;
                }
                if (next == getSelectedIndex()) {
                    next = next + 1;
                }
                if (next >= getItemCount()) {
                    next = TYPE_ADD;
                }
                selectLayout(next);
            });
        } else {
            LayoutViewHolder h = (LayoutViewHolder) holder;
            // The selected flag drives the row's highlight; a row changes it only when rebound
            // after notifyItemChanged.
            h.itemView.setSelected(position == selectedIndex);
            PuzzleLayout layout = getItems().get(position);

            PuzzleView puzzleView = h.getBinding().puzzle;
            // Holders are recycled across positions, so the puzzle view is reset and fully
            // reconfigured on every bind as a non-touchable preview.
            puzzleView.reset();
            puzzleView.setTouchEnable(false);
            puzzleView.setNeedDrawLine(true);
            puzzleView.setNeedDrawOuterLine(false);
            puzzleView.setPuzzleLayout(layout);
            // The listener captures the position it was bound at.
            holder.itemView.setOnClickListener(v -> selectLayout(position));
        }

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            ItemPuzzleRandomBinding binding = ItemPuzzleRandomBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AddViewHolder(binding);
        } else {
            ItemPuzzleLayoutBinding binding = ItemPuzzleLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LayoutViewHolder(binding);
        }

    }

    public final void addLayouts(List<PuzzleLayout> list) {
        getItems().addAll(list);
        // Reports the new block as starting at position 1, just after the placeholder.
        notifyItemRangeInserted(1, list.size());
    }

    public final void selectLayout(int index) {
        int oldIndex = selectedIndex;
        // Reselecting the current index does nothing: no refresh and no callback.
        if (oldIndex == index) return;
        setSelectedIndex(index);
        notifyItemChanged(selectedIndex);
        notifyItemChanged(oldIndex);
        PuzzleLayout layout = getItems().get(selectedIndex);
        // Selecting index 0 would reach the null placeholder and throw here; the random button
        // path never passes 0.
        Intrinsics.checkNotNull(layout);

        // A layout of neither subclass reports type 0 with theme 0, the same type code as a slant
        // layout.
        int theme = 0;
        int type = 0;
        if (layout instanceof NumberSlantLayout) {
            type = 0;
            theme = ((NumberSlantLayout) layout).getTheme();
        } else if (layout instanceof NumberStraightLayout) {
            type = 1;
            theme = ((NumberStraightLayout) layout).getTheme();
        }
        onLayoutSelected.invoke(type, theme);
    }

    public final void setSelectedIndex(int selectedIndex) {
        // The old row is notified before the field changes and the new row after, so both redraw
        // their selected state.
        notifyItemChanged(this.selectedIndex);
        this.selectedIndex = selectedIndex;
        notifyItemChanged(this.selectedIndex);
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public static final class LayoutViewHolder extends ItemViewHolder {
        @NotNull
        public final ItemPuzzleLayoutBinding binding;

        public LayoutViewHolder(@NotNull ItemPuzzleLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NotNull
        public final ItemPuzzleLayoutBinding getBinding() {
            return this.binding;
        }
    }

    public static final class AddViewHolder extends ItemViewHolder {
        @NotNull
        public final ItemPuzzleRandomBinding binding;

        public AddViewHolder(@NotNull ItemPuzzleRandomBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The random cell's root is marked selected once at creation and is never cleared by
            // binding.
            binding.getRoot().setSelected(true);
        }

    }
}
