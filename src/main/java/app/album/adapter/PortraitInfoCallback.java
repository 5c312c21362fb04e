/*
 * Declares a lookup that takes a path and delivers the resulting PortraitInfo to a callback.
 */
package app.album.adapter;

import com.bramerel.app.bean.PortraitInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PortraitInfoCallback {
    void fetchPortrait(String path, Function1<? super PortraitInfo, Unit> callback);
}
