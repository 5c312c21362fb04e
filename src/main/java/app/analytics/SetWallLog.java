/*
 * Records show and close of the set-wall screen under set_wall through the shared SetWallEvents
 * instance, Companion; neither event has parameters.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

public final class SetWallLog {

    public static final SetWallEvents Companion = new SetWallEvents();

    public static final class SetWallEvents {
        public SetWallEvents() {
        }

        public final void logShow() {
            UtilsLog.log("set_wall", "show", null);
        }

        public final void logClose() {
            UtilsLog.log("set_wall", "close", null);
        }
    }
}
