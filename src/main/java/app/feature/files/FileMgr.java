/*
 * Manager contract for sharing an image and per-position timestamp checks, reporting paths to
 * ResultListener observers.
 */
package app.feature.files;

import android.content.Context;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface FileMgr extends ICMMgr, ICMObserver<ResultListener> {
    void sharePic(String imageUrl, Context context);
    boolean isExpired(int position, Long cacheKeepDuration);
    void updateTimestamp(int position, Long serverCheckStamp, boolean flag);
}
