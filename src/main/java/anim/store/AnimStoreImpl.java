/*
 * Records when each animation type was last shown, saved through UtilsMMkv under a string key
 * derived from the type number. It compares that time with the interval AnimLib returns for the
 * same key. markShown writes the current time, isExpired reads it back, and getOtherTypes turns
 * the configured tag strings into type numbers. A type that was never shown reads as 0, so it
 * counts as expired unless the interval exceeds the current epoch time.
 */
package anim.store;

import android.text.TextUtils;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsMMkv;

import anim.AnimLib;

import java.util.ArrayList;
import java.util.List;

public class AnimStoreImpl extends CMObserver implements AnimStore {

   public AnimStoreImpl() {
        super();
        // Reads the library context; the value itself is not used here.
        AnimLib.getContext();
    }

    public long getLastShown(int animType) {
        // The value is milliseconds since the epoch as written by markShown; 0 is passed as the
        // default for a key with nothing saved.
        return UtilsMMkv.getLong( getKey(animType), 0);
    }

    @Override
    public String getKey( int type) {
        // Types without a case, including 0, 8 and 12, all share the "clean" key and so share one
        // timestamp.
        switch (type) {
            case 1:
                return "boost";
            case 2:
                return  "cool";
            case 3:
                return "battery";
            case 4:
                return  "deep_clean";
            case 5:
                return "optimize";
            case 6:
                return "wechat_clean";
            case 7:
                return "video_clean";
            case 9:
                return  "security";
            case 10:
                return "space_clean";
            case 11:
                return "wifi_boost";
            case 13:
                return "WIFI_SPEED";
            case 14:
                return "WIFI_SAFE";
            case 15:
                return "mobile_boost";
            case 16:
                return "safe_test";
            default:
                return "clean";
        }
    }

    /**
     * Not the inverse of getKey: unknown strings give 1.
     */
    public final int typeToId(String type){
        // A string from getKey maps back to its type, except "clean", which gives 0 even when it
        // came from type 8 or 12.
        switch (type) {
            case "clean":
                return 0;
            case "boost":
                return 1;
            case "cool":
                return 2;
            case "battery":
                return 3;
            case "deep_clean":
                return 4;
            case "optimize":
                return 5;
            case "wechat_clean":
                return 6;
            case "video_clean":
                return 7;
            case "safe_test":
                return 16;
            case "security":
                return 9;
            case "space_clean":
                return 10;
            case "wifi_boost":
                return 11;
            case "WIFI_SPEED":
                return 13;
            case "WIFI_SAFE":
                return 14;
            case "mobile_boost":
                return 15;
            default:
                return 1;
        }
    }

    @Override
    public boolean isExpired(int animType) {
        // The interval is looked up by key string, not type number, so types that share the
        // "clean" key also share one interval.
        long expiredTime = AnimLib.getDurationMillis(getKey(animType));
        long lastShown = getLastShown(animType);
        long currentTime = System.currentTimeMillis();
        // Returns true once the interval has passed: with a 30-minute duration, a type shown 10
        // minutes ago gives false, and one shown 40 minutes ago gives true.
        if (currentTime - lastShown >= expiredTime) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void markShown(int animType) {
        long now = System.currentTimeMillis();
        // Because keys are shared, marking type 8 also resets the last-shown time seen for types 0
        // and 12.
        UtilsMMkv.putLong(getKey(animType), now);
    }

    @Override
    public List<Integer> getOtherTypes( int id) {
        List<Integer> list = new ArrayList<>();
        List<String> tags = AnimLib.getTags();
        // Config.getTags may return null; an empty list is returned in that case.
        if (tags == null) {
            return list;
        }
        // Each non-empty tag whose type differs from id is added in tag order, with duplicates
        // kept, and unknown strings become 1 through typeToId. For example, tags ["boost", "cool",
        // "x"] with id 1 give [2], while id 0 gives [1, 2, 1].
        for (String str : tags) {
            int type = typeToId(str);
            if (!TextUtils.isEmpty(str) && type != id) {
                list.add(type);
            }

        }
        return list;
    }

}
