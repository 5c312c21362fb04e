/*
 * Holds a static applyLevel helper that takes a LevelListener and a level.
 */
package app.level;

public final class LevelUtils {

    public static void applyLevel(LevelListener service, int level) {
    }
}
