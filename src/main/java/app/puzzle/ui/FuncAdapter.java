/*
 * Lists FuncBean actions as centered text buttons with an icon above the label, and runs a bean's
 * func when its button is tapped. The shared enabled flag gates only beans marked delWithPiece:
 * those are enabled just while the flag is true, and all other beans are always enabled.
 * setEnabled stores the flag and then calls notifyDataSetChanged, so every visible row rebinds
 * with the new state.
 */
package app.puzzle.ui;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.app.R;

import app.ui.pager.BaseListAdapter;
import app.util5.AppUtils;
import app.util5.ItemViewHolder;

import org.jetbrains.annotations.NotNull;

public final class FuncAdapter extends BaseListAdapter<ItemViewHolder, FuncBean> {

    /**
     * Java's default of false means delWithPiece buttons start disabled until setEnabled(true) is
     * called.
     */
    public boolean enabled;



    public static final void invokeFunc(FuncBean funcBean, View view) {
        funcBean.getFunc().invoke();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemViewHolder holder, final int position) {
        final FuncBean item = getItems().get(position);
        TextView view = (TextView) holder.itemView;
        // Non-delWithPiece items are forced enabled here, so a recycled view never keeps a
        // disabled state from an earlier item.
        view.setEnabled(item.isDelWithPiece() ? isEnabled() : true);
        holder.itemView.setOnClickListener(v -> invokeFunc(item, v));
        view.setText(item.getText());
        // Passing the resource id in the top slot puts the icon above the text; the zeros leave
        // the other three sides without a drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getRes(), 0, 0);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int dp16 = AppUtils.dp2px(16);
        view.setPadding(dp16, dp16, dp16, dp16);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setCompoundDrawablePadding(AppUtils.dp2px( 4));
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        final ColorStateList colorStateList = parent.getContext().getResources().getColorStateList(R.color.puzzle_func_textcolor);
        view.setTextColor(colorStateList);
        return new ItemViewHolder(view);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }
}
