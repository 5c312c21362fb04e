/*
 * Both static methods take a settings listener and a boolean and have empty bodies.
 */
package app.settings;

public final class SettingsListenerHelper {
    public static void dispatchBooleanOne(AppSettings.SettingsListener settingsListener, boolean b) {
    }

    public static void dispatchBooleanTwo(AppSettings.SettingsListener settingsListener, boolean b) {
    }
}
