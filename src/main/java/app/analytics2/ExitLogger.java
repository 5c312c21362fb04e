/*
 * Logs an "exit"/"create" event with no payload.
 */
package app.analytics2;

import cm.lib.utils.UtilsLog;

/**
 * 应用退出事件日志记录器
 */
public class ExitLogger {

    /**
     * 记录App退出事件
     */
    public static void logExit() {
        UtilsLog.log("exit", "create", null);
    }
}
