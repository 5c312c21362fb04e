/*
 * Manager contract that keeps PhotoEventListener observers and receives refresh, page-change and
 * result calls; implementers decide per page and title whether an ad can show, and build a title
 * string.
 */
package app.callback;

import android.content.Context;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface PhotoAdManager extends ICMMgr, ICMObserver<PhotoEventListener> {
    void onRefresh();

    void onPageChanged(int position, int count);

    void onResult(String title, int count);

    /**
     * Does nothing by default.
     */
    default void setLoading(boolean showLoading) {
    }

    boolean canShowAd(Context ctx, int page, String title);

    String buildTitle(Context ctx, int count, String name);
}
