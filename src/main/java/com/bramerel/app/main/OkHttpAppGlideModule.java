/*
 * Makes Glide load every GlideUrl request as an InputStream through the OkHttp client from
 * OkHttpHelper.createClient.
 */
package com.bramerel.app.main;

import android.content.Context;

import com.bumptech.glide.Registry;

import app.home.OkHttpHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * 针对OkHttp的Glide设置
 */
public class OkHttpAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient = OkHttpHelper.createClient();
        // replace removes Glide's existing GlideUrl-to-InputStream loaders, so this OkHttp loader
        // alone handles those loads.
        registry.replace(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(okHttpClient));
    }
}
