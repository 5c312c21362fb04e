/*
 * View holder for the item_wm_name0 layout that shows a watermark entity's name in textWM. It also
 * puts the ThemeIcons try icon in imageVip. The nested factory inflates the layout unattached and
 * wraps it in a holder; FACTORY is the shared instance used to create these holders.
 */
package app.watermark.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.R;
import com.bramerel.app.bean.WatermarkEntity;

import app.util5.ThemeIcons;

import org.jetbrains.annotations.NotNull;

public final class TextWatermarkHolder extends WatermarkViewHolder {

    public final TextView textView;

    public final ImageView vipIcon;
    public TextWatermarkHolder(@NotNull View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.textWM);

        vipIcon = itemView.findViewById(R.id.imageVip);
    }

    @Override
    public void bind(@NotNull WatermarkEntity item) {
        textView.setText(item.getName());
        // The try icon is set on every bind regardless of the entity, so all text items show the
        // same badge.
        vipIcon.setImageResource(ThemeIcons.INSTANCE.getTryIcon());
    }




    public final static class TextHolderFactory {
        @NotNull
        public final TextWatermarkHolder create(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
           // attachToRoot is false, so the parent only provides layout params; the caller attaches
           // the returned holder's view.
           final View view = layoutInflater.inflate(getLayoutRes(), viewGroup, false);
            return new TextWatermarkHolder(view);
        }

        public final int getLayoutRes() {
            return LAYOUT_RES;
        }


        public TextHolderFactory() {
        }
    }
    public static final TextHolderFactory FACTORY = new TextHolderFactory();

    public static final int LAYOUT_RES = R.layout.item_wm_name0;
}
