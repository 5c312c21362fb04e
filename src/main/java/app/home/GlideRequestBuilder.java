/*
 * A subclass of Glide's RequestBuilder in which every override calls the parent and hands the
 * builder back typed as GlideRequestBuilder. Chains such as load(uri).centerCrop().override(w, h)
 * therefore keep this type and need no casts at the call site. There are two patterns. The
 * addListener, transition and three of the load overloads call super and return this. The option
 * methods, clone and load(Drawable) cast whatever the parent returns instead.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is the resource type the finished request delivers, for example Bitmap for an
 * asBitmap builder or Drawable for a plain load call.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Built only through GlideRequestManager.as, which hands in its own glide instance and context.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // Passes all four arguments to the parent, which keeps the manager and context for the
        // later into and submit calls.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // addListener adds to any listeners already set rather than replacing them.
        super.addListener(listener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        // The parent's return value is ignored, and this builder is returned under the subclass
        // type.
        super.load(uri);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object o) {
        // The catch-all source overload, chosen when the model's static type matches none of the
        // specific load overloads.
        super.load(o);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String s) {
        super.load(s);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The wildcard lets options typed for a supertype apply here, for example a Drawable
        // crossfade on a GifDrawable request.
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional variants skip resource types that have no matching transformation instead
        // of failing the request.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Sets a fixed target size in pixels in place of the view's measured size. For example,
        // override(200, 200) requests a 200 by 200 result whatever the size of the ImageView.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int i) {
        // Takes a drawable resource id that is shown while the load is running.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // The generic Y ties the value's type to the Option's type at compile time.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        // The key becomes part of the cache key, so changing it makes cached results for the same
        // source miss.
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        // Scales the target size. For example, 0.5 on a 400 by 300 target loads at 200 by 150.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean enabled) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(enabled);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean enabled) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(enabled);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> other) {
        // Values set explicitly in other replace the matching values in this builder.
        return (GlideRequestBuilder<TranscodeType>) super.apply(other);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Gives an independent copy, so changes made on the copy leave this builder as it was.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
        // Names the resource class the decoder must produce before it is transcoded to
        // TranscodeType.
        return (GlideRequestBuilder<TranscodeType>) super.decode(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }


    @Override
    public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        // Unlike the Uri, Object and String overloads, this one casts the parent's result rather
        // than returning this.
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }
}
