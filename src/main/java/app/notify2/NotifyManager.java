/*
 * Contract for reading and writing a per-type integer notification setting and a global alert
 * switch, while also registering NotifyListener observers that hear about setting changes.
 */
package app.notify2;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface NotifyManager extends ICMMgr, ICMObserver<NotifyListener> {

    /**
     * 重置提醒设置值
     *
     * @param notifyType 通知类型
     * @param interval   提醒设置值
     */
    void setNotifyEnabled(final String notifyType, final int interval);

    /**
     * 获取提醒设置值
     *
     * @param notifyType 通知类型
     */
    int getNotifyEnabled(final String notifyType);

    /**
     * 设置提醒开关
     *
     * @param enabled {@code true}已设置，{@code false}被关闭
     */
    void setAlertEnabled(final boolean enabled);

    /**
     * 是否设置提醒
     */
    boolean isAlertEnabled();
}
