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
 * Filter service: loads the downloaded filter groups, fetches a named group on request and applies
 * named filters. Observers are untyped.
 */
public interface PhotoSaver extends ICMMgr, ICMObserver<Object> {
    void requestFilter(ComponentActivity ctx, String filterGroupName, Function1<? super Boolean, Unit> cb);

    Bitmap applyFilter(String name, Bitmap bitmap);

    void asyncAllFilters(Context ctx, Function0<Unit> cb);
}
