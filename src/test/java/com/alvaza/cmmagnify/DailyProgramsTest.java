/*
 * Robolectric tests that open the daily programs list from the step tab and run each exercise
 * screen. They then check what the screen stores as today's health entry, the drink and sleep
 * stores, and the row progress on the list. started drains every started intent and opens the last
 * one of the wanted type, and shown makes its window visible so that Lottie animations run.
 * passUntil and pass advance main-looper time in 100 ms steps, with a short real sleep so that
 * player and loader threads can catch up. After each test the ObjectBox store is closed and the
 * AppFactory singleton is cleared, so that the next test builds both again.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draratia.app.R;
import com.draratia.app.core.sleep.SleepRecordBean;
import com.draratia.app.main.animation.breath.BreathCompleteActivity;
import com.draratia.app.main.animation.breath.BreathingActivity;
import com.draratia.app.main.animation.drink.DrinkActivity;
import com.draratia.app.main.animation.drink.DrinkCompleteActivity;
import com.draratia.app.main.animation.fruit.EatCompleteActivity;
import com.draratia.app.main.animation.fruit.EatFruitActivity;
import com.draratia.app.main.animation.neck.NeckActivity;
import com.draratia.app.main.animation.neck.NeckCompleteActivity;
import com.draratia.app.main.animation.plank.PlankActivity;
import com.draratia.app.main.animation.plank.PlankCompleteActivity;
import com.draratia.app.main.animation.sleep.SleepSettingActivity;
import com.draratia.app.main.animation.stretch.StretchActivity;
import com.draratia.app.main.animation.stretch.StretchCompleteActivity;
import com.draratia.app.main.daily.DailyActivity;
import com.draratia.app.main.daily.ProgramAdapter;
import com.draratia.app.main.widget.CirclePicker;
import com.draratia.app.util.DateUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.data.health.HealthEntryService;
import app.sleep.SleepRecordStore;
import app.stats2.DrinkManager;
import app.timer.TimerPresenterImpl;

/** The daily programs list and the exercise screens: what each leaves in the store and on the list. */
@RunWith(RobolectricTestRunner.class)
// native graphics: the drink page's waves ask for a new frame on every draw, and legacy graphics
// keep a growing record of each frame; one mode for the class, as ObjectBox's native library
// loads into one class loader only
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyProgramsTest {
    /**
     * The local server runs once for the whole class.
     */
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    /**
     * One hour in milliseconds; the sleep test uses it to build times relative to the start of the
     * chosen night.
     */
    static final long HOUR = 3600000L;

    @After
    public void endProcess() {
        // The store is closed first and the factory dropped after it. The next test's app then
        // opens a new store instead of reusing a closed one.
        BoxStoreHolder.getStore().close();
        AppFactory.instance = null;
    }

    /** The screen of the given type that the app started last, opened. */
    static <T extends Activity> T started(Class<T> type) {
        Intent found = null;
        // The loop drains the app's whole queue of started activities and keeps the last intent of
        // the wanted type. Other intents are discarded, so a later call finds only screens started
        // after this one.
        for (Intent next; (next = shadowOf(HealthStartTest.app()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        // The message names the missing screen, so a failure shows which start did not happen.
        assertTrue(type.getSimpleName() + " not started", found != null);
        return shown(Screens.open(type, found));
    }

    /**
     * The window manager shows the screen's window: Robolectric leaves every app window hidden,
     * and animations (Lottie) wait for their window to show.
     */
    static <T extends Activity> T shown(T activity) {
        // dispatchAppVisibility(true) is hidden API, so it is called through reflection on the
        // decor view's ViewRootImpl. The idle that follows lets the visibility callbacks run.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets time pass on the main looper until the condition holds, giving other threads (player, loaders) their turn. */
    static void passUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        // The budget is counted in looper time. For example, 40000 ms allows at most 400 steps of
        // 100 ms, each followed by a 5 ms real sleep. The assert after the loop fails if the
        // condition never held.
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void pass(long millis) throws InterruptedException {
        // The end is fixed against the looper clock. For example, pass(1500) waits until uptime
        // has grown by 1500 ms, about 15 steps, and allows a budget of 1600 so that the final step
        // fits.
        long end = SystemClock.uptimeMillis() + millis;
        passUntil(() -> SystemClock.uptimeMillis() >= end, millis + 100);
    }

    /** The daily list, from the step tab's step card. */
    static DailyActivity dailyList() throws Exception {
        StepTabTest.stepTab().findViewById(R.id.ll_step).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a click's debounce ends on the main looper
        return started(DailyActivity.class);
    }

    static ProgramAdapter.ViewHolder row(DailyActivity daily, String program) {
        // The program key's position in the activity's list is mapped to its view holder, which
        // exists only while that row is laid out.
        return (ProgramAdapter.ViewHolder) daily.recyclerView.findViewHolderForAdapterPosition(daily.programs.indexOf(program));
    }

    static int today(String entry) {
        // Reads the progress value of today's entry for the given key from the health entry
        // service.
        return AppFactory.getInstance().createInstance(HealthEntryService.class).findEntry(entry, System.currentTimeMillis()).getProgressValue();
    }

    @Test
    public void aFinishedPlankStoresItsTimeAndShowsAsTodaysBest() throws Exception {
        DailyActivity daily = dailyList();
        row(daily, "pull_plank").itemView.performClick();
        PlankActivity plank = started(PlankActivity.class);
        // Robolectric's SoundPool never reports loads by itself; marking the sound as loaded lets
        // the plank's count-in proceed.
        shadowOf(((TimerPresenterImpl) plank.presenter).soundPool).notifyResourceLoaded(R.raw.bo, true);
        pass(5000 + 3500); // 3-2-1-GO, then 3 s of plank
        plank.btFinish.performClick();
        // The completion page shows the 3 s plank as 0 minutes and 3 seconds; the text ends with a
        // space.
        assertEquals("0 分 3 秒 ", started(PlankCompleteActivity.class).tvTime.getText().toString());
        Screens.waitFor(() -> row(daily, "pull_plank").progressText.getText().toString().equals("1/1"));
        // A fresh plank screen reads the stored best time, which shows that the finished plank was
        // saved.
        PlankActivity next = Screens.open(PlankActivity.class, new Intent(HealthStartTest.app(), PlankActivity.class));
        assertEquals("最佳时长: 0 分 3 秒 ", next.tvBestTime.getText().toString());
    }

    @Test
    public void theNeckExerciseEndsOnItsCompletionPageAndCountsOnTheList() throws Exception {
        DailyActivity daily = dailyList();
        row(daily, "pull_neck").itemView.performClick();
        NeckActivity neck = started(NeckActivity.class);
        // Both Lottie compositions must load before the exercise can run; this needs the window
        // that shown made visible.
        Screens.waitFor(() -> neck.lottieView.getComposition() != null && neck.lottieLoad.getComposition() != null);
        shadowOf(neck.soundPool).notifyResourceLoaded(R.raw.bo, true);
        // The exercise ends by finishing its own screen, within 40 s of looper time.
        passUntil(neck::isFinishing, 40000);
        started(NeckCompleteActivity.class);
        assertEquals(1, today("pull_neck"));
        Screens.waitFor(() -> row(daily, "pull_neck").progressText.getText().toString().equals("1/1"));
    }

    @Test
    public void theStretchCourseRunsItsActionsAndRestToTheCompletionPage() throws Exception {
        // the device's media player plays any sound as a 1 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DailyActivity daily = dailyList();
        row(daily, "pull_stretch").itemView.performClick();
        StretchActivity stretch = started(StretchActivity.class);
        // 10 s ready, the timed first action (10 s), then the rest before the second
        passUntil(() -> stretch.restView.getVisibility() == View.VISIBLE, 90000);
        assertEquals("体侧拉伸", stretch.restView.titleText.getText().toString());
        // Skipping the rest starts the second action at once.
        stretch.restView.findViewById(R.id.recover_skip).performClick();
        // 10 s ready, then the counted second action: its video twice
        passUntil(stretch::isFinishing, 90000);
        started(StretchCompleteActivity.class);
        assertEquals(1, today("pull_stretch"));
        Screens.waitFor(() -> row(daily, "pull_stretch").progressText.getText().toString().equals("1/1"));
    }

    @Test
    public void aBreathingSessionEndsOnItsCompletionPage() throws Exception {
        // Started through the screen's own static starter, with "daily" as the caller.
        BreathingActivity.start(HealthStartTest.app(), "daily");
        BreathingActivity breath = started(BreathingActivity.class);
        shadowOf(breath.soundPool).notifyResourceLoaded(R.raw.bo, true);
        // 3000 + 24000 + 1500 = 28500 ms of looper time are passed before the completion page is
        // expected.
        pass(3000 + 24000 + 1500);
        started(BreathCompleteActivity.class);
        assertEquals(1, today("pull_breath"));
    }

    @Test
    public void eatingFruitEndsOnItsCompletionPage() throws Exception {
        EatFruitActivity.launch(HealthStartTest.app());
        EatFruitActivity fruit = started(EatFruitActivity.class);
        Screens.waitFor(() -> fruit.lottieView.getComposition() != null);
        passUntil(fruit::isFinishing, 10000);
        started(EatCompleteActivity.class);
        // Fruit records its progress as 100, not as a count of 1.
        assertEquals(100, today("pull_fruit"));
    }

    @Test
    public void aDrinkAddsACupInTheCurrentHour() throws Exception {
        DrinkActivity.start2(HealthStartTest.app(), "daily");
        DrinkActivity drink = started(DrinkActivity.class);
        // drawing the screen draws the drop's waves, which move on with each frame
        float wave = drink.mWaveView.wave1X;
        View screen = drink.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // A delta of 0 means that any movement of the wave's x offset during one draw passes.
        assertNotEquals(wave, drink.mWaveView.wave1X, 0f);
        pass(1500);
        started(DrinkCompleteActivity.class);
        DrinkManager drinks = AppFactory.getInstance().createInstance(DrinkManager.class);
        // The hour of day, taken from the app's own calendar helper, indexes the day's per-hour
        // cup counts.
        int hour = DateUtils.getCalendar(System.currentTimeMillis()).get(Calendar.HOUR_OF_DAY);
        assertEquals(1, drinks.getDailyDrinkCups(System.currentTimeMillis()).get(hour));
        assertEquals(1, today("pull_drink"));
        assertEquals("12%", drink.tvProgress.getText().toString());
    }

    /** Touches the picker at the angle from, moves to the angle to and lifts. */
    static void drag(CirclePicker picker, float from, float to) {
        // Only two points exist: DOWN uses the first, while MOVE and UP both use the second,
        // through Math.min(i, 1).
        float[][] points = {point(picker, from), point(picker, to)};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            float[] at = points[Math.min(i, 1)];
            long now = SystemClock.uptimeMillis();
            // Each event uses the current uptime as both its down time and its event time, with
            // meta state 0.
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], at[0], at[1], 0));
        }
    }

    static float[] point(CirclePicker picker, float degrees) {
        double radians = Math.toRadians(degrees);
        float radius = picker.getWidth() / 3f;
        // The point lies on a circle of radius width / 3 around the centre, measured clockwise
        // from the top. For example, on a 300 × 300 picker, 90° gives (150 + 100, 150) = (250,
        // 150).
        return new float[]{picker.getWidth() / 2f + (float) (radius * Math.sin(radians)), picker.getHeight() / 2f - (float) (radius * Math.cos(radians))};
    }

    @Test
    public void aSleepEntryIsStoredForTheChosenNight() throws Exception {
        SleepSettingActivity sleep = Screens.open(SleepSettingActivity.class, new Intent(HealthStartTest.app(), SleepSettingActivity.class));
        // no night stored yet: 23:00 to 07:00; the bed time handle moved to 22:04
        drag(sleep.timer, 345, 331);
        assertEquals("22:04", sleep.tvStartTime.getText().toString());
        sleep.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long night = DateUtils.getDayStart(sleep.selectedDate);
        SleepRecordBean record = AppFactory.getInstance().createInstance(SleepRecordStore.class).getSleepRecord(night);
        // The bed time is 22 h 4 min after the start of the night, and the wake time 31 h after
        // it, which is 07:00 the next day. Each is checked to within one minute.
        assertEquals(night + 22 * HOUR + 4 * 60000, record.getSleepTime(), 60000);
        assertEquals(night + 31 * HOUR, record.getWakeUpTime(), 60000);
        // The sleep entry belongs to the following day (night + 24 h). It holds 22:04 to 07:00,
        // which is 9 h less 4 min.
        int slept = AppFactory.getInstance().createInstance(HealthEntryService.class).findEntry("tips_sleep", night + 24 * HOUR).getProgressValue();
        assertEquals(9 * HOUR - 4 * 60000, slept, 60000);

        // a stored bed time after midnight (01:00 to 07:00) stays on its day when saved again untouched
        SleepRecordStore store = AppFactory.getInstance().createInstance(SleepRecordStore.class);
        // Stores a bed time of 01:00 (night + 25 h) and a wake time of 07:00 for the same night,
        // before the screen is reopened.
        store.saveSleepRecord(night + 25 * HOUR, night + 31 * HOUR, night);
        Screens.open(SleepSettingActivity.class, new Intent(HealthStartTest.app(), SleepSettingActivity.class)).findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the reopened screen without touching it must keep the bed time at night + 25 h
        // rather than moving it a day.
        assertEquals(night + 25 * HOUR, store.getSleepRecord(night).getSleepTime(), 60000);
    }
}
