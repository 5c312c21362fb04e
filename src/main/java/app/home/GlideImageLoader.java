/*
 * Connects Glide to the EasyPhotos ImageEngine interface so the photo picker can draw still
 * photos, animated GIFs and GIF first frames, and can decode a Drawable at a given size. One
 * shared instance is created lazily through getInstance.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {
    public static GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
        // The outer null test skips the lock once the instance exists. The inner test stops two
        // threads that both passed the outer test from each building an instance.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
    @Override
    public Drawable loadDrawable(Context context, Uri uri, int width, int height) throws Exception {
        // submit(width, height).get() waits until Glide finishes decoding at that size, so call
        // this from a background thread. Load failures come out of get() as the declared
        // Exception.
        return (Drawable) Glide.with(context).load(uri).submit(width, height).get();
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {
        // The same crossfade transition as loadPhoto, applied to the GIF request.
        Glide.with(context).asGif().load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // withCrossFade fades from whatever the view showed before into the newly loaded photo.
        Glide.with(context).load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        // Loads the first frame as a bitmap, with no transition.
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }
}
