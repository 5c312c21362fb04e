/*
 * Holds the library's process-wide settings in static fields and exposes them through static
 * getters that forward to one shared Helper. Helper.init stores the application Context here and
 * in AnimFactory, and setConfig installs a Config. Until each is done, getContext returns null,
 * and the color, duration and tag getters fall back to built-in defaults. A Config supplies the
 * interval for each store key and the tag list that AnimStoreImpl reads to decide whether a type
 * is due and which other types are configured.
 */
package anim;

import android.content.Context;

import anim.core.AnimFactory;

import com.alvaza.cmanimlib.R;

import java.util.ArrayList;
import java.util.List;

public final class AnimLib {
    /**
     * Single shared instance that every static getter below forwards to.
     */
    public static final Helper helper = new Helper();
    /**
     * Null until setConfig or Helper.setConfig is called; each Helper getter checks for null
     * before using it.
     */
    public static Config config;
    public static Context appContext;

    public static final Config getConfig() {
        return config;
    }

    public static final void setConfig(Config config) {
        AnimLib.config = config;
    }

    public static final Context getContext() {
        return helper.getContext();
    }

    public static final int getColor() {
        return helper.getColor();
    }

    public static final long getDurationMillis(String type) {
        return helper.getDurationMillis(type);
    }

    public static final List<String> getTags() {
        return helper.getTags();
    }

    public interface Config {
        /**
         * Returns a color resource id, not a resolved color value.
         */
        default int getColor() {
            return R.color.anim_lib_colorMain;
        }

        default int getPriority() {
            return 0;
        }
        /**
         * Receives the store key string for a type, such as "boost"; returning null makes Helper
         * use the 30-minute default.
         */
        Long getDurationMillis(String type);

        List<String> getTags();
    }

    public static final class Helper {
        public Helper() {}

        // 获取Context
        public final Context getContext() {
            return getApplicationContext();
        }

        // 获取配置
        public final Config getConfig() {
            return AnimLib.getConfig();
        }

        public final Context getApplicationContext() {
            return appContext;
        }

        public final int getColor() {
            Config config = getConfig();
            return config == null ? R.color.anim_lib_colorMain : config.getColor();
        }

        // Falls back to 30 minutes when no config or no value is given.
        public final long getDurationMillis(String type) {
            Config config = getConfig();
            if (config == null) {
                // 30 * 60 * 1000 = 1,800,000 ms.
                return 30 * 60 * 1000L;
            } else {
                Long durationMillis = config.getDurationMillis(type);
                if (durationMillis == null) {
                    return 30 * 60 * 1000L;
                }
                return durationMillis;
            }
        }

        public final List<String> getTags() {
            Config config = getConfig();
            // Without a Config this is a fresh empty list; with one, the Config's result is passed
            // through unchanged, so it may be null, which AnimStoreImpl.getOtherTypes checks for.
            return config == null ? new ArrayList<>() : config.getTags();
        }

        /**
         * Must run with the application Context before anything reads getContext or
         * AnimFactory.getApplication, since both read fields set only here.
         */
        public final void init(Context context) {
            setApplicationContext(context);
            AnimFactory.setApplication(context);
        }

        public final void setConfig(Config config) {
            applyConfig(config);
        }

        public final void applyConfig(Config config) {
            AnimLib.setConfig(config);
        }

        public final void setApplicationContext(Context context) {
            appContext = context;
        }
    }
}
