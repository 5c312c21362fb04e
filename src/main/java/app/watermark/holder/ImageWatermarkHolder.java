/*
 * View holder for image watermarks in the item_wm_characher layout. bind can show a resource icon,
 * centred inside the view. It can also load the entity's path through ImageLoader with centre
 * crop. The imageVip view always gets the ThemeIcons try icon. The nested factory inflates the
 * layout unattached and wraps it; FACTORY is the shared instance.
 */
package app.watermark.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.app.R;
import com.bramerel.app.bean.WatermarkEntity;

import app.util5.ImageLoader;
import app.util5.ThemeIcons;

import org.jetbrains.annotations.NotNull;

public final class ImageWatermarkHolder extends WatermarkViewHolder {

    public final ImageView imageContent;
    public final ImageView vipIcon;

    public ImageWatermarkHolder(@NotNull View itemView) {
        super(itemView);
        imageContent = itemView.findViewById(R.id.imageContent);
        vipIcon = itemView.findViewById(R.id.imageVip);
    }

    @Override
    public void bind(@NotNull WatermarkEntity item) {
        final Number iconRes = item.getIconRes();
        // An item without an icon resource leaves the view's current image and scale type as they
        // are.
        if(iconRes != null){
            int res = iconRes.intValue();
            getImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            getImageView().setImageResource(res);
        }
        String realPath = item.getPath();
        // The path branch runs after the icon branch, so when both are present CENTER_CROP is the
        // scale type left in place for the loaded image.
        if (realPath != null) {
            getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.INSTANCE.loadUrl(getImageView(), realPath);
        }

        // The try icon is set on every bind, whatever the item holds.
        vipIcon.setImageResource(ThemeIcons.INSTANCE.getTryIcon());
    }

    public final ImageView getImageView() {
        return imageContent;
    }



    public final static class ImageHolderFactory {
        @NotNull
        public final ImageWatermarkHolder create(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
           final View view = layoutInflater.inflate(getLayoutRes(), viewGroup, false);
            return new ImageWatermarkHolder(view);
        }

        public final int getLayoutRes() {
            return LAYOUT_RES;
        }


        public ImageHolderFactory() {
        }
    }
    public static final ImageHolderFactory FACTORY = new ImageHolderFactory();

    public static final int LAYOUT_RES = R.layout.item_wm_characher;
}
