package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import j.c.a.c;
import j.c.a.l.d;
import j.c.a.p.a;

/**
 * Builder subclass that keeps every chained call typed as GlideRequestBuilder, so typed chains
 * stay usable.
 */
public class GlideRequestBuilder<TranscodeType> extends j.c.a.f_2<TranscodeType> implements Cloneable {

    /**
     * Built only through GlideRequestManager.d, which hands in its own glide instance and context.
     */
    public GlideRequestBuilder(c glide, j.c.a.g_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0(j.c.a.p.f_2<TranscodeType> listener) {
        // Setter-style overrides call super and return this, so the builder stays the same object
        // across the chain.
        super.m0(listener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0(Uri uri) {
        // A later source call replaces the one set here.
        super.A0(uri);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(Object o) {
        super.B0(o);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(String s) {
        super.C0(s);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> H0(j.c.a.h_2<?, ? super TranscodeType> transitionOptions) {
        super.H0(transitionOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> S() {
        // Option overrides cast the base result and rely on the base returning this builder or a
        // builder clone; any other type throws ClassCastException.
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> T() {
        return (GlideRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.X(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> d0(d<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(j.c.a.l.c key) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0(float multiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(multiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(boolean enabled) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(enabled);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(j.c.a.l.h_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l0(boolean enabled) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(enabled);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(a<?> other) {
        return (GlideRequestBuilder<TranscodeType>) super.a(other);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // A clone lets one configured request be reused without changing the original.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(Class<?> cls) {
        return (GlideRequestBuilder<TranscodeType>) super.h(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(j.c.a.l.j.h_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j() {
        return (GlideRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.k(downsampleStrategy);
    }


    @Override
    public GlideRequestBuilder<TranscodeType> z0(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(drawable);
    }
}
