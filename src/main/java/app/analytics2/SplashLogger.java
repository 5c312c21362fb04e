/*
 * Logs a "splash"/"create" event with no payload.
 */
package app.analytics2;

import cm.lib.utils.UtilsLog;

/**
 * 启动页事件日志记录器
 */
public class SplashLogger {

    /**
     * 记录 Splash 页面创建事件
     */
    public static void logSplashCreate() {
        UtilsLog.log("splash", "create", null);
    }
}
