/*
 * Renders each integer color in the list as a 66dp square image tile with 6dp side margins, and
 * reports a tapped tile's color through the onSelected callback. onCreateViewHolder only builds
 * the bare image view. onBindViewHolder fills that view each time a position is bound and sets its
 * click listener again.
 */
package app.puzzle.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;

import app.ui.pager.BaseListAdapter;
import app.util5.AppUtils;
import app.util5.ItemViewHolder;
import app.util5.ViewUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ColorAdapter extends BaseListAdapter<ItemViewHolder, Integer> {

    public final Function1<Integer, Unit> onSelected;

    public ColorAdapter(List<Integer> list, Function1<? super Integer, Unit> block) {
        super(list);
        onSelected = (Function1<Integer, Unit>) block;
    }

    @Override
    public void onBindViewHolder(@NotNull ItemViewHolder holder, int position) {
        int color = getItems().get(position);
        ImageView view = (ImageView) holder.itemView;
        // Only exact opaque white (0xFFFFFFFF) takes the stroke resource; near-white or
        // translucent white values still go to the gradient branch.
        if (color == Color.WHITE) {
            view.setImageResource(R.drawable.puzzle_bg_stroke);
        } else {
            // Both gradient stops are the same color, so the drawable paints a solid fill with 4dp
            // rounded corners.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
            drawable.setCornerRadius(AppUtils.dp2px(4));
            view.setImageDrawable(drawable);
        }
        // The listener captures this position's color and is replaced on every bind, so a recycled
        // view reports the color it currently shows.
        holder.itemView.setOnClickListener(v -> onItemClicked(this, color, v));
    }

    /**
     * Forwards the tapped color unchanged to the adapter's onSelected callback; the view argument
     * is ignored.
     */
    public static final void onItemClicked(@NonNull ColorAdapter adapter, int color, View view) {
        adapter.getOnSelected().invoke(color);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(AppUtils.dp2px(66), AppUtils.dp2px(66));
        layoutParams.setMarginStart(AppUtils.dp2px(6));
        layoutParams.setMarginEnd(AppUtils.dp2px(6));
        imageView.setLayoutParams(layoutParams);
        ViewUtils.setCornerRadius(imageView, 4);
        return new ItemViewHolder(imageView);
    }


    public final Function1<Integer, Unit> getOnSelected() {
        return onSelected;
    }
}
