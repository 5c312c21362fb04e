package app.home;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import j.c.a.l.c;
import j.c.a.l.d;
import j.c.a.p.a;

/**
 * Options subclass whose overrides narrow the return type so chained calls stay typed as
 * GlideRequestOptions.
 */
public final class GlideRequestOptions extends j.c.a.p.g_2 implements Cloneable {
    @Override
    public GlideRequestOptions S() {
        // Each override only casts the base result; the base must return this or a
        // GlideRequestOptions copy, or the cast throws ClassCastException.
        return (GlideRequestOptions) super.S();
    }

    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    public GlideRequestOptions X(int width, int height) {
        return (GlideRequestOptions) super.X(width, height);
    }

    @Override
    public GlideRequestOptions Y(int i) {
        return (GlideRequestOptions) super.Y(i);
    }

    @Override
    public GlideRequestOptions Z(Priority priority) {
        return (GlideRequestOptions) super.Z(priority);
    }

    @Override
    public <Y> GlideRequestOptions d0(d<Y> option, Y value) {
        return (GlideRequestOptions) super.d0(option, value);
    }

    @Override
    public GlideRequestOptions e0(c key) {
        return (GlideRequestOptions) super.e0(key);
    }

    @Override
    public GlideRequestOptions f0(float multiplier) {
        return (GlideRequestOptions) super.f0(multiplier);
    }

    @Override
    public GlideRequestOptions g0(boolean enabled) {
        return (GlideRequestOptions) super.g0(enabled);
    }

    @Override
    public GlideRequestOptions h0(j.c.a.l.h_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.h0(transformation);
    }

    @Override
    public GlideRequestOptions l0(boolean enabled) {
        return (GlideRequestOptions) super.l0(enabled);
    }

    @Override
    public GlideRequestOptions a(a<?> other) {
        // Merges another options object into this one.
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public GlideRequestOptions clone() {
        // Returns a copy, so changes to it do not reach the original.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions h(Class<?> cls) {
        return (GlideRequestOptions) super.h(cls);
    }

    @Override
    public GlideRequestOptions i(j.c.a.l.j.h_2 strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @Override
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public GlideRequestOptions k(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.k(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions R() {
        // Calls the base method for its side effect and returns this rather than the base result.
        super.R();
        return this;
    }
}
