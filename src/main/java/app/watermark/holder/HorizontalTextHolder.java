/*
 * View holder that shows a watermark entity's name in the textContent view of the item_wm_name_h
 * layout. The nested factory inflates LAYOUT_RES against the given parent and wraps the view in a
 * new holder. FACTORY is a shared instance, so callers need not build their own.
 */
package app.watermark.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.app.R;
import com.bramerel.app.bean.WatermarkEntity;

import org.jetbrains.annotations.NotNull;

public final class HorizontalTextHolder extends WatermarkViewHolder {

    public final TextView textView;

    public HorizontalTextHolder(@NotNull View itemView) {
        super(itemView);
        final LinearLayout container = (LinearLayout) itemView.findViewById(R.id.llContainer);
        textView = itemView.findViewById(R.id.textContent);

    }

    @Override
    public void bind(@NotNull WatermarkEntity item) {
        // Only the name is bound; each rebind overwrites the text from the previous item.
        textView.setText(item.getName());

    }





    public final static class HorizontalTextHolderFactory {
        @NotNull
        public final HorizontalTextHolder create(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
           // Passing false for attachToRoot lets the parent supply layout params without adding
           // the view to it.
           final View view = layoutInflater.inflate(getLayoutRes(), viewGroup, false);
            return new HorizontalTextHolder(view);
        }

        public final int getLayoutRes() {
            return LAYOUT_RES;
        }


        public HorizontalTextHolderFactory() {
        }
    }
    public static final HorizontalTextHolderFactory FACTORY = new HorizontalTextHolderFactory();

    public static final int LAYOUT_RES = R.layout.item_wm_name_h;
}
