package app.util;

import android.content.Context;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

/**
 * 广告加载器
 */
public class AdLoader {

  /**
   * 异步请求广告
   *
   * @param adPosition 广告位置
   * @param adId       广告位ID
   * @return 请求结果
   */
  public static boolean requestAd(String adPosition, String adId) {
    // Each call fetches a mediation manager from the factory rather than holding one.
    return CMMediationFactory.getInstance().createInstance(IMediationMgr.class).requestAdAsync(adPosition, adId);
  }

  /**
   * 异步请求指定尺寸的广告
   *
   * @param adPosition 广告位置
   * @param adId       广告位ID
   * @param w          宽度
   * @param h          高度
   * @return 请求结果
   */
  public static boolean requestAdWithSize(String adPosition, String adId, int w, int h) {
    return CMMediationFactory.getInstance().createInstance(IMediationMgr.class).requestAdAsync(adPosition, adId, w, h);
  }

  /**
   * Width is the screen width in dp less 30, e.g. a 1080 px screen at density 3 gives 360 − 30 =
   * 330. A height of 0 is passed as the requested height.
   */
  public static void requestBannerAd(Context context, String adId) {
    // The placement matches the one CardAdapter shows and releases, so a banner requested here
    // feeds the result cards.
    int width = UtilsSize.pxToDp(context, UtilsSize.getScreenWidth(context)) - 30;
    requestAdWithSize("view_ad_result", adId, width, 0);
  }
}
