/*
 * Loads images into ImageViews with Glide through the shared INSTANCE. Each load checks the view's
 * context and returns without loading when it is an already destroyed Activity, since Glide
 * rejects a load for a destroyed activity with an exception. loadUrlWithPlaceholder adds a
 * placeholder, center crop and no transition, and its two wrappers fix the placeholder drawable.
 */
package app.util5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bramerel.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    public final void loadUri(ImageView imageView, Uri uri) {
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(uri)
                .into(imageView);
    }

    public final void loadUrlWithPlaceholder(ImageView imageView, String uri, int placeholderResId) {
        // A null or empty url returns before any request, so the view keeps whatever it already
        // shows and no placeholder is set.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(uri)
                .placeholder(placeholderResId)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    public final void loadUrlMiddlePlaceholder(ImageView imageView, String uri){
        loadUrlWithPlaceholder(imageView, uri, R.drawable.ic_placeholder_img_middle);
    }

    public final void loadUrlSmallPlaceholder(ImageView imageView, String uri){
        loadUrlWithPlaceholder(imageView, uri, R.drawable.ic_placeholder_img_small);
    }

    /**
     * Unlike loadUrlWithPlaceholder, this method has no empty check, so an empty or null url still
     * reaches Glide.
     */
    public final void loadUrl(ImageView imageView, String uri) {
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(uri)
                .into(imageView);
    }

    /**
     * Like loadUrl, and the view is made visible once the picture is ready; list cells hide the
     * view before loading so a recycled cell shows no old picture meanwhile.
     */
    public final void loadImage(final ImageView imageView, String uri) {
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(uri)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual; visibility is
                        // left unchanged, so a view the caller hid stays hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        imageView.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still put the drawable into the view after it
                        // is shown.
                        return false;
                    }
                })
                .into(imageView);
    }
}
