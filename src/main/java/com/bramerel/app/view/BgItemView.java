/*
 * A grid item that shows a local photo, a remote hot picture with download and lock badges, or a
 * titled sample image. Each bind method records the style, and setSelected later reads it to
 * choose iv_select or iv_select_2; before any bind the style is 0. An ad manager from PhotoFactory
 * decides whether the download badge shows.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.bramerel.app.R;
import com.bramerel.app.bean.HotPicBean;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.core2.PhotoFactory;
import app.callback.PhotoAdManager;
import app.util5.ThemeIcons;
import app.util5.ViewUtils;
import app.util5.HotPicStore;

public final class BgItemView extends FrameLayout {

    /**
     * Set separately in each constructor because the two do not chain, so a new constructor needs
     * this line and the layout inflate too.
     */
    public final PhotoAdManager model;
    public Photo photo;
    public int style;

    public BgItemView(Context context) {
        super(context);
        model = (PhotoAdManager) PhotoFactory.getInstance().createInstance(PhotoAdManager.class);
        View.inflate(getContext(), R.layout.item_bg_view, this);
    }

    public BgItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        model = (PhotoAdManager) PhotoFactory.getInstance().createInstance(PhotoAdManager.class);
        View.inflate(getContext(), R.layout.item_bg_view, this);
    }

    public final void bindPhoto(Photo photo, int style) {
        // style and photo are stored before the context check, so they stay current even when no
        // image request is made.
        this.style = style;
        this.photo = photo;
        Context context = getContext();
        if (context != null) {
            Glide.with(context)
                .load(photo.path)
                .into((ImageView)this.findViewById(R.id.iv_image));
        }
    }

    public final void bindHotPic(HotPicBean hotPicBean, int style) {
        this.style = style;
        int imageSize = 150;
        // Style 1 requests 150 by 150; every other style, for example 0 or 2, requests 300 by 300.
        if (style != 1) {
            imageSize = 300;
        }

        Context context = this.getContext();
        if (context == null) {
            return;
        }

        RequestBuilder<Drawable> builder = Glide.with(context)
            .load(hotPicBean.getPic_url())
            .placeholder(R.drawable.ic_placeholder_img_small)
            .centerCrop()
            .override(imageSize, imageSize)
            .dontAnimate();
        builder
            .into((ImageView)this.findViewById(R.id.iv_image));

        // The download badge shows only when canShowAd returns false for this style and URL.
        ViewUtils.setVisible((ImageView)this.findViewById(R.id.iv_down_load),
            !model.canShowAd(getContext(), style, hotPicBean.getPic_url()));
        // Only styles 0 and 2 can show the lock, and then only when HotPicStore reports the badge;
        // style 1 never shows it.
        boolean isVipTag = (style == 0 && HotPicStore.INSTANCE.isBadgeShown(style, hotPicBean))
            || (style == 2 && HotPicStore.INSTANCE.isBadgeShown(style, hotPicBean));
        ViewUtils.setVisible((ImageView)this.findViewById(R.id.iv_lock), isVipTag);
        ((ImageView)this.findViewById(R.id.iv_lock)).setImageResource(ThemeIcons.INSTANCE.getVipWhiteIcon());
    }

    public final void bindTitle(String title, int style) {
        this.style = style;
        ((TextView)this.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.tv_title)).setText(title);
        ((ImageView)this.findViewById(R.id.iv_image)).setImageResource(R.drawable.icon_filter_sample);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Styles 0, 3, 5 and 6 toggle iv_select and style 4 toggles iv_select_2; styles 1, 2 and
        // any other value change only the base selected state.
        switch (style) {
            case 0:
                ViewUtils.setVisible((ImageView)this.findViewById(R.id.iv_select), selected);
                break;
            case 3:
                ViewUtils.setVisible((ImageView)this.findViewById(R.id.iv_select), selected);
                break;
            case 4:
                ViewUtils.setVisible((ImageView)this.findViewById(R.id.iv_select_2), selected);
                break;
            case 5:
                ViewUtils.setVisible((ImageView)this.findViewById(R.id.iv_select), selected);
                break;
            case 6:
                ViewUtils.setVisible((ImageView)this.findViewById(R.id.iv_select), selected);
                break;
        }
    }
}
