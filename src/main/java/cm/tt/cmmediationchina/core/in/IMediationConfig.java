/*
 * Describes one ad configuration: shared string values for platform, ad type and banner size, plus
 * queries for whether a scene may be requested or shown, whether the ad may be shown, which ad
 * item belongs to a point, how large the ad should be, and a hook to record an impression. Being
 * Serializable, a config can travel through Java serialization, for example as a Bundle extra.
 */
package cm.tt.cmmediationchina.core.in;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMObj;

import java.io.Serializable;

public interface IMediationConfig extends ICMObj, ICMJson, Serializable {
    String VIDEO_AD_MUTE = "video_ad_mute";     //音量
    String REFRESH_INTERVAL = "refreshInterval";//刷新时间

    /**
     * Interface fields are implicitly public static final, so callers compare config values
     * against these exact shared strings.
     */
    String VALUE_STRING_PLATFORM_BAIDU = "baidu";            //百度
    String VALUE_STRING_PLATFORM_BAIDU_AD = "baidu_ad";      //百青藤
    String VALUE_STRING_PLATFORM_GDT = "gdt";                //广点通
    String VALUE_STRING_PLATFORM_TT = "tt";                  //巨量引擎
    String VALUE_STRING_PLATFORM_TT_COMB = "tt_m";
    String VALUE_STRING_PLATFORM_KS = "ks";                  //快手
    /**
     * The unknown platform and the unknown type use the same string, so a value equal to one also
     * equals the other.
     */
    String VALUE_STRING_PLATFORM_UNKNOWN = "unknown";        //不明platform

    String VALUE_STRING_TYPE_FULLSCREEN_VIDEO = "fullscreen_video";              //全屏视频
    String VALUE_STRING_TYPE_REWARDED_VIDEO = "rewarded_video";                  //激励视频
    String VALUE_STRING_TYPE_EXPRESS_REWARD_VIDEO = "express_reward_video";      //模板渲染激励视频
    String VALUE_STRING_TYPE_SPLASH = "splash";                                  //开屏
    String VALUE_STRING_TYPE_INTERSTITIAL = "interstitial";                      //插屏
    String VALUE_STRING_TYPE_INTERSTITIAL_HALF = "h_interstitial";               //插屏半屏
    String VALUE_STRING_TYPE_BANNER = "banner";                                  //banner广告
    String VALUE_STRING_TYPE_NATIVE = "native";                                  //信息流
    String VALUE_STRING_TYPE_NATIVE_BANNER = "native_banner";
    String VALUE_STRING_TYPE_NATIVE2 = "native2";                                //信息流2
    String VALUE_STRING_TYPE_TUIA_INTERSTITIAL = "tuia_interstitial";            //推啊插页
    String VALUE_STRING_TYPE_FOXWALL = "fox_wall";
    String VALUE_STRING_TYPE_FOXWALL2 = "fox_wall2";
    String VALUE_STRING_TYPE_CUSTOM_NATIVE = "custom_native";                    //自定义原生广告
    String VALUE_STRING_TYPE_DRAW_AD = "draw_ad";
    String VALUE_STRING_TYPE_CUSTOM_SPLASH = "custom_splash";                    //自定义开屏广告
    String VALUE_STRING_TYPE_VIDEO_LIST = "video_list";                          //信息流视频列表广告
    String VALUE_STRING_TYPE_NATIVEVERTICAL_VIDEO = "nativevertical_video";      //竖版信息流视频
    String VALUE_STRING_TYPE_UNKNOWN = "unknown";        //不明type


    String VALUE_STRING_BANNER_SIZE_LARGE = "large";
    String VALUE_STRING_BANNER_SIZE_MIDDLE = "middle";
    String VALUE_STRING_BANNER_SIZE_SMALL = "small";

    /**
     * Requesting and showing are checked by separate methods, so a scene is answered for each
     * phase on its own.
     */
    boolean isSupportRequestScene(String scene);
    boolean isSupportShowScene(String scene);
    boolean canShowAd();
    IAdItem getAdItem(IAdPoint point);
    /**
     * getAdItem and isAdPointExist both take the same IAdPoint, so a point can be tested before
     * its item is fetched.
     */
    boolean isAdPointExist(IAdPoint point);
    String getAdKey();

    /**
     * The horizontal sizes are computed from a width the caller passes in, while the vertical ones
     * take no input.
     */
    int getXSize(int width);
    int getYSize();
    int getPreferredX(int width);
    int getPreferredY();

    void recordImpression();
}
