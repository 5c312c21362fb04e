/*
 * Reads badge definitions from the bundled asset badge/badge.json with Gson and stores earned
 * badges as BadgeBeanEntity records in the ObjectBox store, notifying BadgeListener observers of
 * loads, changes and record reads. Lookups by id parse the asset again on every call. The current
 * badge comes from the daily-step id in settings, falling back to the distance id. Every store
 * access first checks that the store exists and is open, and requestAllRecords reads on the thread
 * pool before reporting in onComplete.
 */
package app.badge.data;

import android.text.TextUtils;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.settings.AppSettings;
import app.util5.AssetReader;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.BadgeBeanEntity;
import com.draratia.app.core.bean.BadgeBeanEntity_;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BadgeRepositoryImpl extends CMObserver<BadgeListener> implements BadgeRepository
{
    /**
     * Set only by loadBadges; it stays null until then, and also while the asset is empty.
     */
    public List<BadgeBean> badges;
    public AppSettings settings;
    public Box<BadgeBeanEntity> entityBox;
    /**
     * Taken once at construction; when it is null, entityBox is never set and the persistence
     * methods do nothing.
     */
    public BoxStore boxStore = BoxStoreHolder.getStore();
    public final ICMThreadPool threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);

    public BadgeRepositoryImpl()
    {
        BoxStore boxStore = this.boxStore;
        if (boxStore != null)
        {
            entityBox = boxStore.boxFor(BadgeBeanEntity.class);
        }
        settings = AppFactory.getInstance().createInstance(AppSettings.class);
    }
    
    /**
     * Local midnight today in the default time zone, in epoch milliseconds.
     */
    public static Long getStartOfDay()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 23:59:59.999 today, so a range from getStartOfDay covers the whole local day.
     */
    public static Long getEndOfDay()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime();
    }

    @Override
    public List<BadgeBeanEntity> getTodayRecords()
    {
        return queryRecordsBetween(getStartOfDay(), getEndOfDay());
    }

    @Override
    public List<BadgeBean> loadBadges() {
        String json = AssetReader.readAssetText(AppFactory.getApplication(), "badge/badge.json");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            badges = gson.fromJson(json, new TypeToken<List<BadgeBean>>() {
            }.getType());
        }

        // Listeners are notified even when the asset is empty, and then receive the earlier value
        // of badges, which is null if nothing was ever loaded.
        notifyListener(listener -> listener.onBadgesLoaded(badges));

        return badges;
    }

    @Override
    public BadgeBean getCurrentBadge() {
        BadgeBean result = null;
        if (settings.getEveryDayStepBadge() == 0) {
            if (settings.getTotalDistanceBadge() != 0) {
                result = getBadgeById(settings.getTotalDistanceBadge());
            }
        } else {
            result = getBadgeById(settings.getEveryDayStepBadge());
        }
        return result;
    }

    @Override
    public void saveBadge(BadgeBean badge) {
        BoxStore boxStore = this.boxStore;
        if (boxStore != null && !boxStore.isClosed()) {
            BadgeBeanEntity entity = new BadgeBeanEntity();
            entity.setBadgeId(badge.getId());
            entity.setBadgeTitle(badge.getBadgeTitle());
            entity.setCategory(badge.getCategory());
            entity.setCreatTime(System.currentTimeMillis());
            entity.setShareContent(badge.getShareContent());
            entity.shareTitle = badge.getShareTitle();
            entityBox.put(entity);

            notifyListener(listener -> listener.onCurrentBadgeChanged(getCurrentBadge()));
        }
    }

    /**
     * Parses the whole asset on each call and returns the first badge with a matching id, skipping
     * null entries; it returns null for an empty asset, an unparsable list or no match.
     */
    public final BadgeBean findBadgeById(int badgeId) {
        BadgeBean result = null;

        String json = AssetReader.readAssetText(AppFactory.getApplication(), "badge/badge.json");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            List<BadgeBean> list = gson.fromJson(json, new TypeToken<List<BadgeBean>>() {
            }.getType());
            if(list != null) {
                for (BadgeBean badge : list) {
                    if (badge == null) {
                        continue;
                    }

                    if (badge.getId() == badgeId) {
                        result = badge;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns null rather than an empty list when the store is missing or closed, so callers must
     * check.
     */
    public List<BadgeBeanEntity> queryRecordsBetween(long minMs, long maxMs)
    {
        BoxStore boxStore = this.boxStore;
        if (boxStore != null && !boxStore.isClosed())
        {
            QueryBuilder<BadgeBeanEntity> builder = entityBox.query();
            builder.between(BadgeBeanEntity_.creatTime, minMs, maxMs);
            List<BadgeBeanEntity> step =  builder.build().find();
            return step;
        }

        return null;
    }

    /**
     * Turns every stored entity into a BadgeBean, skipping null entries; it returns an empty list
     * when nothing is stored and null when the store is unavailable.
     */
    public List<BadgeBean> getAllRecords()
    {
        BoxStore boxStore = this.boxStore;
        if (boxStore != null && !boxStore.isClosed())
        {
            List<BadgeBeanEntity> entities = entityBox.getAll();
            List<BadgeBean> list = new ArrayList<>();
            if(entities != null)
            {
                for (BadgeBeanEntity entity : entities)
                {
                    if(entity == null)
                    {
                        continue;
                    }

                    BadgeBean bean = new BadgeBean();
                    bean.setId(entity.getBadgeId());
                    bean.setBadgeTitle(entity.getBadgeTitle());
                    bean.setCategory(entity.getCategory());
                    bean.setShareContent(entity.getShareContent());
                    bean.setShareTitle(entity.getShareTitle());
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public void requestAllRecords()
    {
        threadPool.run(new ICMThreadPoolListener()
        {
            // Carries the result from onRun to onComplete, where the listeners receive it.
            public List<BadgeBean> loadedRecords;
            @Override
            public void onRun()
            {
                loadedRecords = getAllRecords();
            }

            @Override
            public void onComplete()
            {
                notifyListener(listener -> listener.onRecordsLoaded(loadedRecords));
            }
        });
    }

    @Override
    public BadgeBean getBadgeById(int id) {
        return findBadgeById(id);
    }
}
