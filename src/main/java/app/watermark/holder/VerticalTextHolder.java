/*
 * View holder that shows a watermark entity's name in the textContent view of the item_wm_name_v
 * layout. The nested factory inflates LAYOUT_RES against the given parent without attaching it,
 * then wraps the view. FACTORY is the shared instance callers use to create holders.
 */
package app.watermark.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramerel.app.R;
import com.bramerel.app.bean.WatermarkEntity;

import org.jetbrains.annotations.NotNull;

public final class VerticalTextHolder extends WatermarkViewHolder {

    public final TextView textView;

    public VerticalTextHolder(@NotNull View itemView) {
        super(itemView);

        final FrameLayout container = itemView.findViewById(R.id.flContainer);

        textView = itemView.findViewById(R.id.textContent);

    }

    @Override
    public void bind(@NotNull WatermarkEntity item) {
        // Only the name is bound; rebinding a reused holder replaces the previous item's text.
        textView.setText(item.getName());

    }





    public final static class VerticalTextHolderFactory {
        @NotNull
        public final VerticalTextHolder create(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
           // Inflating with the parent but attachToRoot false gives correct layout params while
           // leaving attachment to the caller.
           final View view = layoutInflater.inflate(getLayoutRes(), viewGroup, false);
            return new VerticalTextHolder(view);
        }

        public final int getLayoutRes() {
            return LAYOUT_RES;
        }


        public VerticalTextHolderFactory() {
        }
    }
    public static final VerticalTextHolderFactory FACTORY = new VerticalTextHolderFactory();

    public static final int LAYOUT_RES = R.layout.item_wm_name_v;
}
