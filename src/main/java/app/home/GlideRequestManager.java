package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import j.c.a.c;
import j.c.a.m.m_2;

/**
 * Request manager that hands out GlideRequestBuilder and GlideRequestOptions in place of the base
 * types.
 */
public class GlideRequestManager extends j.c.a.g_2 {
    public GlideRequestManager(c glide, j.c.a.m.h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void x(j.c.a.p.g_2 options) {
        // Options of another type are copied into a new GlideRequestOptions before being stored,
        // so stored options always have the subclass type.
        if (options instanceof GlideRequestOptions) {
            super.x(options);
        } else {
            super.x(new GlideRequestOptions().a(options));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> f() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public GlideRequestBuilder<Drawable> h() {
        return (GlideRequestBuilder<Drawable>) super.h();
    }

    @Override
    public GlideRequestBuilder<j.c.a.l.l.h.b> l() {
        return (GlideRequestBuilder<j.c.a.l.l.h.b>) super.l();
    }


    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> d(Class<ResourceType> resourceClass) {
        // The builder factory; the casts in f, h, l, q, r and s work only because every builder
        // starts here.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public GlideRequestBuilder<Drawable> q(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.q(drawable);
    }

    @Override
    public GlideRequestBuilder<Drawable> r(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.r(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> s(String string) {
        return (GlideRequestBuilder<Drawable>) super.s(string);
    }
}
