/*
 * Maps an animation type number to an AnimationSpec naming a JSON animation asset, an optional
 * image folder, a title from string resources and, for two types, a subtitle. Several types share
 * the clean assets and differ only in title. Any number not listed falls back to the clean assets
 * with no title.
 */
package app.util;

import app.module.anim.main.model.AnimationSpec;
import app.module.anim.main.model.AnimationSpecImpl;

import com.alvaza.cmanimlib.R;

public final class AnimResolver {
    public static final AnimResolver INSTANCE = new AnimResolver();

    public final AnimationSpec createAnimation(int type) {
        // A new spec is built on each call, so changing one never affects another caller's.
        AnimationSpec lottieAnim = new AnimationSpecImpl();
        switch (type) {
            // Types 0, 6, 7 and 8 share the clean assets and the inner branch picks the title; for
            // example, type 7 gives clean.json, clean/images and the video_clean_text title.
            case 0:
            case 6:
            case 7:
            case 8:
                lottieAnim.setAnimationPath("animlib/clean/clean.json");
                lottieAnim.setImagesPath("animlib/clean/images");
                if (type == 0) {
                    lottieAnim.setTitle(ResStrings.getString(R.string.clean_text));
                    break;
                } else if (type == 6) {
                    lottieAnim.setTitle(ResStrings.getString(R.string.wechat));
                    break;
                } else if (type == 7) {
                    lottieAnim.setTitle(ResStrings.getString(R.string.video_clean_text));
                    break;
                } else if (type == 8) {
                    lottieAnim.setTitle(ResStrings.getString(R.string.download_clean));
                    break;
                }
                break;
            case 1:
                lottieAnim.setAnimationPath("animlib/boost/boost.json");
                lottieAnim.setImagesPath("animlib/boost/images");
                lottieAnim.setTitle(ResStrings.getString(R.string.boost_text));
                break;
            case 2:
                // Types 2 and 3 are the only ones that set a subtitle.
                lottieAnim.setSubtitle(ResStrings.getString(R.string.cool_down_animation_1));
                lottieAnim.setAnimationPath("animlib/cool/cool.json");
                lottieAnim.setImagesPath("animlib/cool/images");
                lottieAnim.setTitle(ResStrings.getString(R.string.cooler_text));
                break;
            case 3:
                lottieAnim.setSubtitle(ResStrings.getString(R.string.save_battery_animation_1));
                lottieAnim.setAnimationPath("animlib/battery/battery.json");
                lottieAnim.setImagesPath("animlib/battery/images");
                lottieAnim.setTitle(ResStrings.getString(R.string.battery_saver_text));
                break;
            case 4:
                // Type 4 reuses the clean assets with the deep clean title.
                lottieAnim.setAnimationPath("animlib/clean/clean.json");
                lottieAnim.setImagesPath("animlib/clean/images");
                lottieAnim.setTitle(ResStrings.getString(R.string.deep_clean_text));
                break;
            case 5:
                // Types 5 and 12 set no images path, so they keep whatever AnimationSpecImpl
                // starts with.
                lottieAnim.setAnimationPath("animlib/deepboost/deep_boost.json");
                lottieAnim.setTitle(ResStrings.getString(R.string.deep_boost_text));
                break;
            case 11:
                lottieAnim.setAnimationPath("animlib/wifi_boost/data.json");
                lottieAnim.setImagesPath("animlib/wifi_boost/images");
                lottieAnim.setTitle(ResStrings.getString(R.string.wifi_boost_title));
                break;
            case 12:
                lottieAnim.setAnimationPath("animlib/wifi_connect/data.json");
                lottieAnim.setTitle(ResStrings.getString(R.string.wifi_connect));
                break;
            case 14:
                lottieAnim.setTitle(ResStrings.getString(R.string.fangcengwang_text));
                lottieAnim.setAnimationPath("animlib/fcw/data.json");
                lottieAnim.setImagesPath("animlib/fcw/images");
                break;
            case 15:
                lottieAnim.setTitle(ResStrings.getString(R.string.mobile_boost_text));
                lottieAnim.setAnimationPath("animlib/mobile/data.json");
                lottieAnim.setImagesPath("animlib/mobile/images");
                break;
            case 16:
                lottieAnim.setTitle(ResStrings.getString(R.string.safe_test_text));
                lottieAnim.setAnimationPath("animlib/safe_test/data.json");
                lottieAnim.setImagesPath("animlib/safe_test/images");
                break;
            // Unlisted types, such as 9, 10, 13 or any negative value, get the clean assets and no
            // title.
            default:
                lottieAnim.setAnimationPath("animlib/clean/clean.json");
                lottieAnim.setImagesPath("animlib/clean/images");
                break;
        }
        return lottieAnim;
    }
}
