/*
 * Manager contract that reads a JSON config through parseConfig and then answers ad placement,
 * interval, tab and navigation queries from it.
 */
package app.config;

import cm.lib.core.in.ICMMgr;

import org.json.JSONObject;

public interface AdConfig extends ICMMgr {
    boolean isMainDialogShown();

    void parseConfig(JSONObject value);

    int getMainNativeInterval();

    int getVipAdLocation();

    boolean shouldShowSaveAd();

    boolean hasMoneyTab();

    boolean shouldShowAlbumAd();

    boolean isSlideNext();

    boolean shouldShowBackAd();
}
