/*
 * Implements levels with two stores: ObjectBox holds LevelBeanEntity records and AppSettings holds
 * the current level number. saveLevel and loadLevel copy level and creation time between LevelBean
 * and the entity. getLevelThreshold computes fixed thresholds from baseUnit. advanceLevel
 * increments the stored level and notifies listeners. Box operations do nothing, or return null,
 * when the store is missing or closed.
 */
package app.level;

import cm.lib.core.im.CMObserver;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.settings.AppSettings;

import com.draratia.app.core.bean.LevelBean;
import com.draratia.app.core.bean.LevelBeanEntity;
import com.draratia.app.core.bean.LevelBeanEntity_;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import io.objectbox.Box;

public class LevelServiceImpl extends CMObserver<LevelListener> implements LevelService {

    /**
     * Thresholds for levels 2 to 6 are multiples of this value and level 7 is its square, so 2000
     * would make level 7 need 4,000,000; any value above 46,340 makes the square overflow int.
     */
    public int baseUnit = 1000;
    public BoxStore boxStore;
    public Box<LevelBeanEntity> levelBox;
    public AppSettings progress;

    public LevelServiceImpl() {
        boxStore = BoxStoreHolder.getStore();
        if (boxStore != null) {
            levelBox = boxStore.boxFor(LevelBeanEntity.class);
        }

        progress = AppFactory.getInstance().createInstance(AppSettings.class);
    }

    @Override
    public void saveLevel(LevelBean level) {
        if (boxStore == null || boxStore.isClosed()) {
            return;
        }

        LevelBeanEntity bean = new LevelBeanEntity();
        bean.setLevel(level.getLevel());
        bean.setCreatTime(level.getCreatTime());
        levelBox.put(bean);
    }

    @Override
    public int getLevelThreshold(int level) {
        // Level 1 needs 1, and levels 2 to 7 need 20,000, 50,000, 100,000, 250,000, 500,000 and
        // 1,000,000; 0, negatives and anything above 7 get Integer.MAX_VALUE.
        switch (level) {
            case 1:
                return 1;
            case 2:
                return baseUnit * 20;
            case 3:
                return baseUnit * 50;
            case 4:
                return baseUnit * 100;
            case 5:
                return baseUnit * 250;
            case 6:
                return baseUnit * 500;
            case 7:
                return baseUnit * baseUnit;
            default:
                return Integer.MAX_VALUE;
        }
    }

    @Override
    public LevelBean loadLevel(int level) {
        if (boxStore == null || boxStore.isClosed()) {
            return null;
        }

        //noinspection ConstantConditions
        QueryBuilder<LevelBeanEntity> queryBuilder = levelBox.query();
        queryBuilder.equal(LevelBeanEntity_.level, level);
        Query<LevelBeanEntity> query = queryBuilder.build();
        LevelBeanEntity beanEntity;
        try {
            beanEntity = query.findFirst();
        } finally {
            // Closing in finally releases the query even when findFirst throws.
            query.close();
        }
        if (beanEntity != null) {
            LevelBean bean = new LevelBean();
            bean.setLevel(beanEntity.getLevel());
            bean.setCreatTime(beanEntity.getCreatTime());
            return bean;
        }

        return null;
    }

    @Override
    public int getCurrentLevel() {
        return progress.getCurrentLevel();
    }

    @Override
    public int advanceLevel() {
        // Reads, increments and writes the level in AppSettings, so a current level of 3 is stored
        // as 4, and 4 is reported to listeners and returned.
        int newLevel = progress.getCurrentLevel() + 1;
        progress.setCurrentLevel(newLevel);
        notifyListener(listener -> {
            listener.onLevelChanged(newLevel);
        });
        return newLevel;
    }
}
