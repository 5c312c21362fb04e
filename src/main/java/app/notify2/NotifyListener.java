/*
 * Callback interface telling observers that a notification type's stored setting value changed.
 */
package app.notify2;

public interface NotifyListener {

    /**
     * 通知参数变化，比如提醒间隔时间
     *
     * @param notifyType 通知类型
     * @param interval   提醒设置值
     */
    void onNotifyChanged(final String notifyType, final int interval);
}
