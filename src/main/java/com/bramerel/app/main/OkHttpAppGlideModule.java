package com.bramerel.app.main;

import android.content.Context;

import com.bumptech.glide.Registry;

import app.home.OkHttpHelper;

import j.c.a.Glide;
import j.c.a.l.k.GlideUrl;
import j.c.a.n.AppGlideModule;

import java.io.InputStream;

import n.OkHttpClient;

/**
 * 针对OkHttp的Glide设置
 */
public class OkHttpAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient = OkHttpHelper.createClient();
        // Routes Glide URL loads through the shared OkHttp client, so its settings apply to image
        // requests.
        registry.r(GlideUrl.class, InputStream.class, new j.c.a.k.a.c.a(okHttpClient));
    }
}
