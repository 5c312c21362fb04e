/*
 * Exercises the badge rules that the step service feeds. Steps recorded through
 * HealthStartTest.StepSensor lead to stored BadgeBeanEntity rows, settings counters, an unlock
 * page or a notification, the badge list and sharing. A class-wide local server rule runs for all
 * tests, and after each test the box store is closed and AppFactory.instance is cleared. The
 * helpers read settings and stored badge ids, wait for an unlock-page intent, and read
 * notification titles and badge image resources. firstBadgeEarned records 30 steps and waits for
 * isGetSi before it records 1000, so the first-steps reward comes before badge 1.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.BadgeBeanEntity;
import com.draratia.app.main.achieve.BadgeListActivity;
import com.draratia.app.main.reached.UnlockedActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.badge.achievement.AchievementManager;
import app.badge.data.BadgeRepository;
import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.settings.AppSettings;
import app.ui.badge.BadgeHolder;
import com.draratia.app.util.DateUtils;

/** Badges from the steps that the service counts: unlock page or notification, badge list, sharing. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    @After
    public void endProcess() {
        // Resets the process-wide store and factory between tests, so one test's badges and
        // settings do not carry into the next through them.
        BoxStoreHolder.getStore().close();
        AppFactory.instance = null;
    }

    static AppSettings settings() {
        // Settings are made through the factory on each call, so they follow the factory that the
        // current test uses.
        return AppFactory.getInstance().createInstance(AppSettings.class);
    }

    static List<Integer> storedBadges() {
        // The badge ids of every stored entity, in the order the box returns them.
        return BoxStoreHolder.getStore().boxFor(BadgeBeanEntity.class).getAll().stream()
                .map(BadgeBeanEntity::getBadgeId).collect(Collectors.toList());
    }

    /** Waits until the app opens an unlock page and returns the badge that it shows. */
    static BadgeBean unlockPageOpened() throws InterruptedException {
        Intent[] page = new Intent[1];
        Screens.waitFor(() -> {
            Intent next = StepTabTest.started(UnlockedActivity.class);
            // Keeps the last intent found, so a later poll that returns null does not lose a page
            // that was already seen.
            page[0] = next != null ? next : page[0];
            return page[0] != null;
        });
        // The page carries its badge as the parcelable extra "activity_data".
        return page[0].getParcelableExtra("activity_data");
    }

    /** Steps enough for badge 1 (1000 a day), after the first-steps reward has been shown. */
    static void firstBadgeEarned() throws InterruptedException {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        steps.service.get().recordSteps(30, System.currentTimeMillis());
        Screens.waitFor(() -> settings().isGetSi());
        steps.service.get().recordSteps(1000, System.currentTimeMillis());
        Screens.waitFor(() -> storedBadges().contains(1));
    }

    static String notificationTitle(int id) {
        // The notification's id is looked up on the shadow manager; null means nothing is posted
        // under that id, or it was cancelled.
        Notification notification = shadowOf((NotificationManager) HealthStartTest.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        if (notification == null) {
            return null;
        }
        // The notification uses a custom content view, which is inflated into a FrameLayout to
        // read its title text.
        View view = notification.contentView.apply(HealthStartTest.app(), new FrameLayout(HealthStartTest.app()));
        return ((TextView) view.findViewById(R.id.title)).getText().toString();
    }

    static ImageView badgeImage(BadgeListActivity list, int position) {
        RecyclerView steps = list.findViewById(R.id.rv_badges_steps);
        // Reads a row of the step-badge list at a position; callers wait for the layout before
        // calling this.
        return steps.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_badge);
    }

    static int imageRes(ImageView view) {
        // The resource id that the drawable was created from, compared against the badge
        // drawables.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void enoughStepsForTheFirstDailyStepBadgeStoreItAndOpenItsUnlockPage() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        steps.service.get().recordSteps(30, System.currentTimeMillis());
        // The first unlock page is the 30-step reward at level 1; the second is badge 1, after
        // 1000 steps.
        assertEquals(1, unlockPageOpened().getLevel());
        steps.service.get().recordSteps(1000, System.currentTimeMillis());
        BadgeBean badge = unlockPageOpened();
        assertEquals(1, badge.getId());
        assertEquals(Collections.singletonList(1), storedBadges());
        assertEquals("日行1000步", AppFactory.getInstance().createInstance(BadgeRepository.class).getTodayRecords().get(0).getShareTitle());
        // After badge 1, the daily step chain points to badge 2 as the next one to earn.
        assertEquals(2, settings().getEveryDayStepBadge());
        UnlockedActivity page = Screens.open(UnlockedActivity.class, new Intent().putExtra("activity_data", badge));
        assertEquals("今日走了 1000 步", page.tvContent.getText().toString());
    }

    @Test
    public void inTheBackgroundTheBadgeIsNotificationFourWhoseUnlockPageClearsIt() throws Exception {
        // Marking the app's process as cached places it in the background, where badge 1 is posted
        // as notification 4 instead of opening its page, and isNeedToUnlockPage is set.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                HealthStartTest.app().getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) HealthStartTest.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        firstBadgeEarned();
        Screens.waitFor(() -> "恭喜获得1000步勋章".equals(notificationTitle(4)));
        assertTrue(settings().isNeedToUnlockPage());
        assertNull(StepTabTest.started(UnlockedActivity.class));

        // Sending the notification's intent and idling the main looper starts the unlock page;
        // opening that page clears the flag and removes notification 4.
        shadowOf((NotificationManager) HealthStartTest.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.open(UnlockedActivity.class, StepTabTest.started(UnlockedActivity.class));
        assertFalse(settings().isNeedToUnlockPage());
        assertNull(notificationTitle(4));
    }

    @Test
    public void theBadgeCardOpensTheListWithEarnedAndUnearnedBadges() throws Exception {
        firstBadgeEarned();
        ViewPager cards = StepTabTest.stepTab().findViewById(R.id.view_pager);
        // Clicks the card in the step tab's pager whose tag is a BadgeHolder, which starts the
        // badge list.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getTag() instanceof BadgeHolder) {
                cards.getChildAt(i).performClick();
            }
        }
        BadgeListActivity list = Screens.open(BadgeListActivity.class, StepTabTest.started(BadgeListActivity.class));
        // The first image changes to ic_badge_1 once the earned badge loads; the second badge
        // keeps its locked image.
        Screens.waitFor(() -> imageRes(badgeImage(list, 0)) == R.drawable.ic_badge_1);
        assertEquals(R.drawable.ic_badge_2_locked, imageRes(badgeImage(list, 1)));
    }

    @Test
    public void anEarnedBadgeSharesItsImageThroughTheStepFileProvider() throws Exception {
        firstBadgeEarned();
        BadgeListActivity list = Screens.open(BadgeListActivity.class, new Intent());
        Screens.waitFor(() -> imageRes(badgeImage(list, 0)) == R.drawable.ic_badge_1);
        ((View) badgeImage(list, 0).getParent()).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alvaza.cmmagnify.step.fileprovider", image.getAuthority());
        // Querying the shared Uri yields the file's display name badge_1.png and a non-zero size.
        try (Cursor file = list.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("badge_1.png", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void theDailyStepChainEndsAfterItsEighthBadge() {
        // With the chain at 8, 29999 steps claim nothing; 30000 gives badge 8, resets the chain to
        // 0 and sets unlock-all, after which even 50000 claims nothing.
        settings().setEveryDayStepBadge(8);
        AchievementManager manager = new AchievementManager();
        assertNull(manager.claimBadge(29999));
        assertEquals(8, manager.claimBadge(30000).getId());
        assertEquals(0, settings().getEveryDayStepBadge());
        assertTrue(settings().isUnlockAllBadge());
        assertNull(manager.claimBadge(50000));
    }

    @Test
    public void distanceBadgesCountKilometresOfAllSteps() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        // at the default height of 170 cm: 1000 steps are 0.70 km, 1500 are 1.05 km
        steps.service.get().recordSteps(1000, System.currentTimeMillis());
        Screens.waitFor(() -> storedBadges().contains(1));
        assertFalse(storedBadges().contains(9));
        // 500 steps dated one day earlier (86400000 ms) bring the total to 1500, or 1.05 km, which
        // reaches badge 9 where 0.70 km did not; the next distance badge becomes 10.
        steps.service.get().recordSteps(500, System.currentTimeMillis() - 86400000L);
        Screens.waitFor(() -> storedBadges().contains(9));
        Screens.waitFor(() -> settings().getTotalDistanceBadge() == 10);
    }

    @Test
    public void theGoalStreakGrowsOnTheNextDayAndStartsAgainAfterAGap() throws Exception {
        AppSettings settings = settings();
        // The last goal was reached one hour into yesterday, with a streak of 2 and badge 19 next;
        // 2000 steps today extend the streak to 3, store badge 19 and move the chain to 20.
        settings.setEveryDayReachTime(DateUtils.getToday() - 86400000L + 3600000L);
        settings.setEveryDayReach(2);
        settings.setEveryDayReachBadge(19);
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        steps.service.get().recordSteps(2000, System.currentTimeMillis());
        Screens.waitFor(() -> settings.getEveryDayReachBadge() == 20);
        assertEquals(3, settings.getEveryDayReach());
        assertTrue(storedBadges().contains(19));

        // A last goal three days back is a gap, so even 10 recorded steps reset the streak from 5
        // to 1.
        settings.setEveryDayReachTime(DateUtils.getToday() - 3 * 86400000L);
        settings.setEveryDayReach(5);
        steps.service.get().recordSteps(10, System.currentTimeMillis());
        Screens.waitFor(() -> settings.getEveryDayReach() == 1);
        // today is the first day of the new streak, so tomorrow's goal continues it
        Screens.waitFor(() -> DateUtils.getDayStart(settings.getEveryDayReachTime()) == DateUtils.getToday());
    }
}
