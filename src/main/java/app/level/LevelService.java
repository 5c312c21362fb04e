/*
 * Manager contract for user levels: storing and loading level records, looking up thresholds, and
 * reading and advancing the current level, with level listeners.
 */
package app.level;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.draratia.app.core.bean.LevelBean;

public interface LevelService extends ICMMgr, ICMObserver<LevelListener> {
    void saveLevel(LevelBean level);

    int getLevelThreshold(int level);

    LevelBean loadLevel(int level);

    int getCurrentLevel();

    int advanceLevel();
}
