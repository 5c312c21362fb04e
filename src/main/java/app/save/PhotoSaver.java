package app.save;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.activity.ComponentActivity;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Saves photos, asks for permissions, applies named filters and shows interstitials. Observers are
 * untyped.
 */
public interface PhotoSaver extends ICMMgr, ICMObserver<Object> {
    void requestPermission(ComponentActivity ctx, String from, Function1<? super Boolean, Unit> cb);

    Bitmap applyFilter(String name, Bitmap bitmap);

    void showInterstitial(Context ctx, Function0<Unit> cb);
}
