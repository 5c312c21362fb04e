package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import j.c.a.c;
import j.j.a.b.a;

/**
 * Glide-backed implementation of the image-loading interface, used as a lazily created singleton.
 */
public class GlideImageLoader implements a {
    public static GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
        // Double-checked creation; the field is not volatile, so another thread may see a partly
        // built instance.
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
    public Drawable a(Context context, Uri uri, int width, int height) throws Exception {
        // Blocks until the image is loaded at the given size; call it off the main thread.
        return (Drawable) c.t(context).r(uri).G0(width, height).get();
    }

    @Override
    public void b(Context context, Uri uri, ImageView imageView) {
        // The same crossfade transition as c, applied to the request built by l().
        c.t(context).l().A0(uri)
                .H0(j.c.a.l.l.f.c.j())
                .x0(imageView);
    }

    @Override
    public void c(Context context, Uri uri, ImageView imageView) {
        c.t(context).r(uri)
                .H0(j.c.a.l.l.f.c.j())
                .x0(imageView);
    }

    @Override
    public void d(Context context, Uri uri, ImageView imageView) {
        // Loads through the request built by f() with no transition.
        c.t(context).f().A0(uri).x0(imageView);
    }
}
