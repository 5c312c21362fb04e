/*
 * Keeps notification settings in the default SharedPreferences. Each type's integer value is
 * stored under the type name plus a fixed suffix and falls back to a per-type default. A separate
 * boolean holds the alert switch. Writes that change a type's value fan out to registered
 * NotifyListener observers through the inherited notifyListener call.
 */
package app.notify2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cm.lib.core.im.CMObserverIntelligence;

import app.data.AppFactory;
import app.notify.NotifyService;

public class NotifyManagerImpl extends CMObserverIntelligence<NotifyListener> implements NotifyManager {
    public final SharedPreferences preferences;

    public NotifyManagerImpl() {
        preferences = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
        final NotifyService notifyService = AppFactory.getInstance().createInstance(NotifyService.class);
    }

    @Override
    public void setNotifyEnabled(final String notifyType, final int interval) {
        // Comparing against getNotifyEnabled, which already applies the default, means that
        // writing the default for an unset type stores nothing and notifies no one; for example,
        // setting pull_drink to 8 with nothing saved is skipped.
        if (interval != getNotifyEnabled(notifyType)) {
            preferences.edit().putInt(notifyType + "_notification_enable", interval).apply();
            // Listeners run only after the new value has been handed to apply(), so a listener
            // that calls getNotifyEnabled already sees the new value in memory.
            notifyListener((observer) -> observer.onNotifyChanged(notifyType, interval));
        }
    }

    @Override
    public int getNotifyEnabled(final String notifyType) {
        return preferences.getInt(notifyType + "_notification_enable", getDefaultNotifyValue(notifyType));
    }

    public final int getDefaultNotifyValue(String notifyType) {
        if (TextUtils.equals(notifyType, "pull_drink")) {
            return 8;
        } else if (TextUtils.equals(notifyType, "pull_fruit")) {
            return 200;
        } else if (TextUtils.equals(notifyType, "pull_breath")) {
            return 1;
        } else if (TextUtils.equals(notifyType, "pull_plank")) {
            return 1;
        } else if (TextUtils.equals(notifyType, "pull_neck")) {
            return 1;
        } else if (TextUtils.equals(notifyType, "pull_stretch")) {
            return 1;
        } else if (TextUtils.equals(notifyType, "tips_sleep")) {
            // 8 * 60 * 60 * 1000 evaluates to 28,800,000; any type not listed here falls back to
            // -1.
            return 8 * 60 * 60 * 1000;
        } else {
            return -1;
        }
    }

    @Override
    public void setAlertEnabled(final boolean enabled) {
        // When preferences is null, the switch is silently not stored.
        if (preferences == null) {
            return;
        }

        preferences.edit().putBoolean("alert_status", enabled).apply();
    }

    @Override
    public boolean isAlertEnabled() {
        // With no preferences, and when nothing has been stored yet, the alert switch reads as on.
        if (preferences == null) {
            return true;
        }
        return preferences.getBoolean("alert_status", true);
    }
}
