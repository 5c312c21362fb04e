/*
 * Stand-in for an unknown outside SDK (support.core) that the application calls at start-up; its
 * work is not known and not rebuilt here, so the call does nothing.
 */
package support.core;

public final class SupportInitializer {
    public static void init() {
    }
}
