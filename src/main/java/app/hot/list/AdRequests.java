/*
 * Requests two ad sizes through the mediation manager, each derived from the screen width
 * converted to dp. Both methods are stateless and only start asynchronous requests.
 */
package app.hot.list;

import android.content.Context;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import app.core2.PhotoFactory;

import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdRequests {

    public static final void loadPictureAd(IMediationMgr iMediationMgr, String pageName) {
        Intrinsics.checkNotNullParameter(iMediationMgr, "mediationMgr");
        Intrinsics.checkNotNullParameter(pageName, "scene");
        Context context = PhotoFactory.getApplication();
        int screenWidth = UtilsSize.getScreenWidth(context);
        // The screen width in dp minus a fixed 44 dp margin; a 360 dp screen gives 316.
        int dp = UtilsSize.pxToDp(context, 1.0f * screenWidth) - 44;
        // Each ad gets half of the remaining width, so 316 becomes 158. The height is then width ×
        // 4 / 3, rounded: 210.67 becomes 211.
        int dp2 = (dp / 2);
        iMediationMgr.requestAdAsync("view_ad_picture", pageName, dp2, MathKt.roundToInt((dp2 * 4 * 1.0f) / 3));
    }

    public static final void loadSlideAd(IMediationMgr iMediationMgr, String pageName) {
        Intrinsics.checkNotNullParameter(iMediationMgr, "mediationMgr");
        Intrinsics.checkNotNullParameter(pageName, "scene");
        Context context = PhotoFactory.getApplication();
        int screenWidth = UtilsSize.getScreenWidth(context);
        // The slide ad uses the full width minus 66 dp. A 360 dp screen gives 294, and the height
        // is 294 × 180 / 135 = 392.
        int dp = UtilsSize.pxToDp(context, 1.0f * screenWidth) - 66;
        iMediationMgr.requestAdAsync("view_ad_slide", pageName, dp, MathKt.roundToInt((dp * 180 * 1.0f) / 135));
    }
}
