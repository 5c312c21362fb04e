/*
 * A RequestManager subclass whose request entry points hand back GlideRequestBuilder objects and
 * whose default options are always stored as GlideRequestOptions. The asBitmap, asDrawable, asGif
 * and load overrides only narrow the type that the parent returns.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // An options object that is already a GlideRequestOptions is stored unchanged. Any other
        // object is copied into a fresh one through apply. For example, a plain RequestOptions
        // with centerCrop becomes a GlideRequestOptions with centerCrop, which keeps the subclass
        // casts in GlideRequestOptions valid.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        // A plain load call yields a Drawable builder, which is why the load overloads below are
        // typed GlideRequestBuilder<Drawable>.
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }


    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // The builder factory; the casts in asBitmap, asDrawable, asGif and the load overloads
        // work only because every builder starts here.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        // Besides narrowing the type, the result carries the manager's default options like any
        // other builder.
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
