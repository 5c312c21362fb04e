/*
 * Watches step updates and decides which rewards they unlock. Each step change queues a pooled
 * task that reads today's and total steps. The task then advances the daily streak and streak
 * badge, the total-distance badge chain, the daily-step badge chain, the level and a one-time
 * first-steps badge, all tracked through ids and flags in AppSettings. The last reward found is
 * kept in a field of the task. When the task completes, that reward is shown in UnlockedActivity
 * if the app is in the foreground, or posted as a notification otherwise.
 */
package app.badge.achievement;

import android.app.Application;

import app.data.AppFactory;
import app.badge.data.BadgeRepository;
import app.level.LevelService;
import app.notify.NotifyService;
import app.settings.AppSettings;
import app.core.step.StepManager;
import app.core.step.StepObserver;
import app.pedometer.base.util.AppPreferences;
import com.draratia.app.util.DateUtils;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsLog;

import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.LevelBean;
import com.draratia.app.main.reached.UnlockedActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementManager extends CMObserver<Object> implements StepObserver
{
    /**
     * Creates one manager and attaches it to StepManager; the listener registration is the only
     * reference kept, so calling this twice gives two managers that both react to every step
     * change.
     */
    public static void register()
    {
        AchievementManager manager = new AchievementManager();
        ICMFactory factory = AppFactory.getInstance();
        factory.createInstance(StepManager.class).addListener(manager);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_BADGE = 1;
    private static final int STATE_LEVEL = 2;

    /**
     * Written from the pooled task (badge or level), logged at the end of each pass and then set
     * back to STATE_NONE.
     */
    public int achievementState = STATE_NONE;

    public final LevelService levelData;
    public BadgeRepository badgeRepo;
    public app.stats2.StepManager stepData;
    public ICMThreadPool threadPool;
    public NotifyService rewardNotifier;
    public AppSettings settings;


    public AchievementManager()
    {
        ICMFactory factory = AppFactory.getInstance();
        threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
        levelData = factory.createInstance(LevelService.class);
        badgeRepo = factory.createInstance(BadgeRepository.class);
        stepData = factory.createInstance(app.stats2.StepManager.class);
        settings = factory.createInstance(AppSettings.class);
        rewardNotifier = factory.createInstance(NotifyService.class);
    }

    /**
     * Checks the daily-step chain: the id in settings names the next badge to earn, and it is
     * saved once today's steps reach its count; id 0 means the chain is finished and null is
     * returned. After a save, id 8 ends the chain by setting the unlock-all flag and clearing the
     * id, and smaller ids move on by one. Example: id 5 with a count of 10000 and 10300 steps
     * today saves badge 5, stores 6 and returns badge 5.
     */
    public final synchronized BadgeBean claimBadge(int todaySteps)
    {
        BadgeBean result = null;
        int badgeId = settings.getEveryDayStepBadge();
        if(badgeId != 0)
        {
            BadgeBean badge = badgeRepo.getBadgeById(badgeId);
            if(badge != null)
            {
                if(todaySteps >= badge.getCount() )
                {
                    // Saved before the setting moves on, so listeners notified by saveBadge
                    // recompute the current badge from the id that still points at this badge.
                    badgeRepo.saveBadge(badge);
                    achievementState = STATE_BADGE;
                    if (badgeId == 8)
                    {
                        settings.setUnlockAllBadge(true);
                        settings.setEveryDayStepBadge(0);
                    }
                    else
                    {
                        int nextBadgeId = settings.getEveryDayStepBadge();
                        if( nextBadgeId < 8)
                        {
                            settings.setEveryDayStepBadge(badgeId + 1);
                        }
                    }
                    result = badge;
                }
            }
        }
        return result;
    }

    @Override
    public synchronized void onStepChanged(final int stepCount)
    {
        threadPool.run(new ICMThreadPoolListener()
        {
            // Holds the reward to show; onRun may assign it several times and the last assignment
            // wins, so a level-up replaces a daily-step badge and the first-steps badge replaces
            // both.
            public BadgeBean badge = null;
            @Override
            public void onRun()
            {
                synchronized (AchievementManager.this)
                {
                int totalStep = stepData.getTotalStepCount();
                int todaySteps = stepData.getTodayStepCount();
                int currentLevel = levelData.getCurrentLevel();
                // Threshold of the next level; for example, at level 3 the level-up below triggers
                // once total steps reach getLevelThreshold(4).
                int total = levelData.getLevelThreshold(currentLevel + 1);
                float distance = settings.calcDistance(totalStep);
                final long now = System.currentTimeMillis();
                int levelBadgeId = 0;
                int streakBadgeId = 0;

                // Daily goal reached: extend the streak on the next day, reset it after a gap
                if(todaySteps >= settings.getPlanStep())
                {
                    long everyDayTime = settings.getEveryDayReachTime();
                    long lastRecord = DateUtils.getDayStart(everyDayTime);
                    long current = DateUtils.getToday();
                    // -1 means no reach time has been recorded yet; otherwise the count grows only
                    // when the start of today lies exactly one day (86400000 ms) after the start of
                    // the recorded day, that is when the goal was last reached yesterday.
                    if (everyDayTime == -1 || current - lastRecord == 86400000L)
                    {
                        settings.setEveryDayReachTime(now);
                        int everyDayReach = settings.getEveryDayReach();
                        everyDayReach++;
                        settings.setEveryDayReach(everyDayReach);

                        streakBadgeId = settings.getEveryDayReachBadge();
                        // Streak badges use ids 18 to 26; one is saved only when the new count
                        // equals its required count, and then the next id is stored.
                        if(streakBadgeId >= 18 && streakBadgeId <= 26)
                        {
                            BadgeBean everyBadge = badgeRepo.getBadgeById(streakBadgeId);
                            if (everyBadge != null && everyBadge.getCount() == everyDayReach)
                            {
                                badgeRepo.saveBadge(everyBadge);
                                settings.setEveryDayReachBadge(streakBadgeId + 1);
                            }
                        }
                    }
                    else
                    {
                        // A gap of more than a day restarts the count at 1; a gap of a day or less
                        // leaves it unchanged.
                        if(current - lastRecord > 86400000L)
                        {
                            settings.setEveryDayReach(1);
                            settings.setEveryDayReachTime(now);
                        }
                    }

                }

                // Distance chain: the stored id is the next distance badge to earn. Once the
                // computed distance reaches its count, ids below 17 advance by one, while 17
                // clears the id and sets the unlock-all flag so that later passes skip this block.
                if(!settings.isUnlockAllTotalBadge())
                {
                    int badgeId = settings.getTotalDistanceBadge();
                    if (badgeId != 0)
                    {
                        BadgeBean totalDistanceBadge = badgeRepo.getBadgeById(badgeId);
                        if ((totalDistanceBadge != null) && (distance >= totalDistanceBadge.getCount()))
                        {
                            if (badgeId == 17)
                            {
                                settings.setTotalDistanceBadge(0);
                                settings.setUnlockAllTotalBadge(true);
                            }
                            if (badgeId < 17)
                            {
                                settings.setTotalDistanceBadge(badgeId + 1);
                            }

                            // Saved after the ids have moved on, so listeners recompute the
                            // current badge from the updated settings.
                            badgeRepo.saveBadge(totalDistanceBadge);
                        }
                    }
                }

                if (!settings.isUnlockAllBadge())
                {
                    // Only this chain's result feeds badge; streak and distance badges are saved
                    // but never shown from this pass.
                    badge = claimBadge(todaySteps);
                }
                
                if(totalStep >= total)
                {
                    achievementState = STATE_LEVEL;
                    // The level returned here is the one shown and saved together with the current
                    // time.
                    levelBadgeId = levelData.advanceLevel();

                    badge = new BadgeBean();
                    badge.setLevel(levelBadgeId);
                    badge.setCategory(0);
                    badge.setCount(todaySteps);

                    LevelBean level = new LevelBean();
                    level.setCreatTime(now);
                    level.setLevel(levelBadgeId);
                    levelData.saveLevel(level);
                }

                // Fires once: onComplete sets getSi after showing the reward, so a later pass with
                // 20 or more steps skips this block.
                if (todaySteps >= 20 && !settings.isGetSi())
                {
                    badge = new BadgeBean();
                    badge.setLevel(1);
                    badge.setCategory(0);
                    badge.setCount(todaySteps);
                    settings.setShouldS1(true);
                }

                JSONObject data = new JSONObject();
                try{
                    data.put("step", String.valueOf(todaySteps));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // Logs the state this pass reached along with today's steps, before resetting it.
                UtilsLog.log("showAchievement", String.valueOf(achievementState), data);
                achievementState = STATE_NONE;
                }
            }

            @Override
            public void onComplete()
            {
                // Nothing is shown when the pass found no reward, but the ongoing notification
                // below is still refreshed when it is enabled.
                if(badge != null)
                {
                    if (!settings.isGetSi())
                    {
                        settings.setGetSi(true);
                    }

                    // In the foreground the unlock screen opens directly; otherwise a notification
                    // is posted and needToUnlockPage is set.
                    if(AppPreferences.getInstance().isAppForeground())
                    {
                        Application app = (Application) AppFactory.getApplication();
                        UnlockedActivity.start(app,badge);
                    }
                    else
                    {
                        rewardNotifier.showBadge(badge);
                        settings.setNeedToUnlockPage(true);
                    }
                }

                if(settings.isGoingOnEnabled())
                {
                    // Uses the stepCount passed to onStepChanged, not the counts read in onRun.
                    rewardNotifier.createOngoingNotification(stepCount);
                }
            }
        });
    }

    /**
     * Time changes need no action here.
     */
    @Override
    public void onTimeChanged(long endTimeMs)
    {

    }
}
