package app.photo.lib.util;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

/**
 * Loads the cleaner animations of CourseAnimActivity into Lottie's cache off the main thread, so
 * a later screen that plays one doesn't parse it again.
 */
public final class AnimPreloader {
    private static final String[] ANIMATIONS = {
            "anim/cool/cool.json", "anim/battery/battery.json", "anim/clean/clean.json", "anim/boost/boost.json"};

    private AnimPreloader() {
    }

    public static void preload(Context context) {
        for (String path : ANIMATIONS) {
            LottieCompositionFactory.fromAssetSync(context.getApplicationContext(), path);
        }
    }
}
