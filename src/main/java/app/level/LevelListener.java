/*
 * Callback receiving the new level number after a level change.
 */
package app.level;

public interface LevelListener {
    void onLevelChanged(int newLevel);
}
