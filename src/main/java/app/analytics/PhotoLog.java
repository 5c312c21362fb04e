/*
 * Records photo-screen events under photo. Show and click are one-shot: a caller first stores a
 * source with setShowFrom or setClickFrom in shared static fields, and the next logShow or
 * logClick sends it and clears it. Slide and ad-show events carry only a page number and need no
 * setup.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoLog {

    public static final PhotoLog INSTANCE = new PhotoLog();

    /**
     * showFrom and clickFrom are independent: logging one clears only that field. A null field
     * means no event of that kind is pending.
     */
    public static String showFrom = null;
    public static String clickFrom = null;

    public static final String getShowFrom() {
        return showFrom;
    }

    public static final void setShowFrom(String showFrom) {
        PhotoLog.showFrom = showFrom;
    }

    public static final void setClickFrom(String clickFrom) {
        PhotoLog.clickFrom = clickFrom;
    }

    public static final void logShow() {
        try {
            if (showFrom == null) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("from", showFrom);
            UtilsLog.log("photo", "show", params);

            // 置空，防止多次调用
            showFrom = null;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logClick(String type) {
        try {
            // Without a stored click source the click is dropped, even though type is given. For
            // example, setClickFrom("album") followed by logClick("camera") twice sends one click
            // with type camera and from album.
            if (clickFrom == null) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("from", clickFrom);
            UtilsLog.log("photo", "click", params);

            // 清空
            clickFrom = null;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logSlide(int page) {
        try {
            JSONObject params = new JSONObject();
            params.put("page", page);
            UtilsLog.log("photo", "slide", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logAdShow(int page) {
        try {
            JSONObject params = new JSONObject();
            params.put("page", page);
            UtilsLog.log("photo", "ad_show", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
