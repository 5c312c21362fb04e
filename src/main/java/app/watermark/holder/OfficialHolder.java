/*
 * View holder for the item_wm_official layout that shows a watermark entity's icon resource or
 * ready-made bitmap in one ImageView. The nested factory inflates the layout without attaching it
 * and wraps it in a holder; FACTORY is the shared instance.
 */
package app.watermark.holder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.app.R;
import com.bramerel.app.bean.WatermarkEntity;

import org.jetbrains.annotations.NotNull;

public final class OfficialHolder extends WatermarkViewHolder {

    public final ImageView imageView;

    public OfficialHolder(@NotNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageContent);
    }

    @Override
    public void bind(@NotNull WatermarkEntity item) {
        final Number iconRes = item.getIconRes();
        // With no icon resource, this step is skipped and any earlier image stays until the bitmap
        // step replaces it.
        if (iconRes != null) {
            getImageView().setImageResource(iconRes.intValue());
        }
        Bitmap rawWatermarkBitmap = item.getBitmap();
        // The bitmap is applied after the resource, so when an entity has both, the bitmap is what
        // ends up shown.
        if (rawWatermarkBitmap != null) {
            getImageView().setImageBitmap(rawWatermarkBitmap);
        }
    }

    public final ImageView getImageView() {
        return imageView;
    }


    public final static class OfficialHolderFactory {
        @NotNull
        public final OfficialHolder create(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
           // The layout is inflated with the parent only for layout params, then returned
           // unattached inside the new holder.
           final View view = layoutInflater.inflate(getLayoutRes(), viewGroup, false);
            return new OfficialHolder(view);
        }

        public final int getLayoutRes() {
            return LAYOUT_RES;
        }


        public OfficialHolderFactory() {
        }
    }
    public static final OfficialHolderFactory FACTORY = new OfficialHolderFactory();

    public static final int LAYOUT_RES = R.layout.item_wm_official;
}
