/*
 * Builds the three pages of the photo-edit pager. Each page inflates the same item layout, shows
 * one drawable as the image's background, and is tagged with a style value. Pages are rebuilt from
 * scratch on every buildPages call, so each call inflates fresh views.
 */
package app.editphoto.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bramerel.app.R;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPagerViewModel extends AndroidViewModel {

    public final Integer[] imageResIds =
            {
                    R.drawable.ic_pingtubianji,
                    R.drawable.ic_meihuabianji,
                    R.drawable.ic_lvjingbianji
            };
    /**
     * Parallel to imageResIds by index, so page 0 pairs the first drawable with style 2.
     */
    public final Integer[] styleIds = {2, 4, 0};

    public PhotoPagerViewModel(@NonNull Application application) {
        super(application);
    }

    public final List<PagerItem> buildPages(){
        List<PagerItem> pages = new ArrayList<>();
        // The bound is fixed at three, so both arrays need at least three entries and any extra
        // ones are never used.
        for (int i = 0; i <= 2; i ++){
            PagerItem item = new PagerItem();
            // The view is inflated with no parent, so it starts unattached and its root layout
            // params are not resolved against a container.
            @SuppressLint("InflateParams")
            View root = LayoutInflater.from(getApplication()).inflate(
                    R.layout.photo_view_pager_item_layout, null
            );
            ImageView iv = root.findViewById(R.id.iv_photo_item_image);
            iv.setBackgroundResource(imageResIds[i]);

            item.setView(root);
            item.setBackgroundRes(imageResIds[i]);
            item.setStyle(styleIds[i]);
            pages.add(item);
        }
        return pages;
    }

}
