/*
 * Checks under Robolectric which factory lookups share an object and which build a new one. It
 * also checks how listeners are notified through the main looper and dropped along with their
 * owner, and that the thread pool works off the main thread and completes on it. Further tests
 * cover how one-shot and periodic timers fire against the paused looper clock, and how ad config
 * is parsed and impressions are counted.
 */
package cm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import cm.lib.core.im.CMTimer2;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.core.in.ICMTimer;

import app.ad.point.AdPoint;

import cm.tt.cmmediationchina.core.im.MediationConfig;
import cm.tt.cmmediationchina.core.in.IAdItem;

import com.alvaza.cmmagnify.core.config.SceneConfig;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The base library that every module builds on: factory, observer, thread pool, timer. */
@RunWith(RobolectricTestRunner.class)
public class CMLibTest {

    @Test
    public void factoryKeepsOneManagerButMakesNewObjects() {
        // Asking for the interface alone returns the same object each time; with an implementation
        // class given, each call builds a new timer.
        assertSame(CMLibFactory.getInstance().createInstance(ICMThreadPool.class),
                CMLibFactory.getInstance().createInstance(ICMThreadPool.class));
        ICMTimer first = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        ICMTimer second = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        assertNotSame(first, second);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void observerNotifiesOnMainThreadUntilOwnerIsDestroyed() {
        SceneConfig observer = new SceneConfig();
        List<String> heard = new ArrayList<>();
        LifecycleRegistry[] holder = {null};
        // The one-element array lets the lambda refer to the registry made on this same line. The
        // lambda is a LifecycleOwner whose lifecycle is that registry, and createUnsafe skips the
        // main-thread checks.
        holder[0] = LifecycleRegistry.createUnsafe(() -> holder[0]);
        holder[0].setCurrentState(Lifecycle.State.RESUMED);
        observer.addListener(() -> holder[0], (Object) "a");
        observer.addListener((Object) "b");

        // The notification is posted, not run. Nothing is heard until the main looper is idled,
        // and then each entry has the calling thread's name appended.
        observer.postNotifyListener(listener -> heard.add((String) listener + Thread.currentThread().getName()));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        assertTrue(heard.get(0).startsWith("a") && heard.get(0).endsWith(Looper.getMainLooper().getThread().getName()));

        // Destroying the owner drops "a" and removeListener drops "b", so the direct
        // notifyListener below finds nobody.
        holder[0].setCurrentState(Lifecycle.State.DESTROYED);
        observer.removeListener("b");
        heard.clear();
        observer.notifyListener(listener -> heard.add((String) listener));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void threadPoolRunsWorkOffMainThenCompletesOnMain() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        Thread[] threads = new Thread[2];
        CMLibFactory.getInstance().createInstance(ICMThreadPool.class).run(new ICMThreadPoolListener() {
            @Override
            public void onRun() {
                threads[0] = Thread.currentThread();
                ran.countDown();
            }

            @Override
            public void onComplete() {
                threads[1] = Thread.currentThread();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // onComplete runs on the main looper, which this test must idle itself. So it polls up to
        // 50 × 20 ms = 1 s until threads[1] is set.
        for (int i = 0; i < 50 && threads[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }

    @Test
    public void timerFiresOnceWithoutPeriodAndRepeatsWithOne() {
        List<Long> once = new ArrayList<>();
        List<Long> ticks = new ArrayList<>();
        ICMTimer oneShot = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        ICMTimer periodic = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
        // A period of 0 fires once. The callback's long here equals the ms since start, hence 500.
        oneShot.start(500, 0, once::add);
        periodic.start(1000, 1000, ticks::add);

        // Within 3500 ms, the periodic timer fires at 1000, 2000 and 3000; 4000 lies past the
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, once.size());
        assertEquals(500L, (long) once.get(0));
        assertEquals(List.of(1000L, 2000L, 3000L), ticks);

        periodic.stop();
        // Three more seconds after stop add no tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, ticks.size());
    }

    @Test
    public void adConfigReadsItsItemsAndKeepsImpressionsAsJson() throws Exception {
        MediationConfig config = new MediationConfig();
        config.setAdKey("view_ad_banner");
        config.Deserialization(new JSONObject("{\"impression_limit_count\":[3],\"impression_limit_time\":[60000],"
                + "\"plan_list\":[{\"preferred_y\":1,\"ad_list\":[[{\"ad_platform\":\"tt\",\"ad_id\":\"a1\"}],"
                + "[{\"ad_platform\":\"gdt\",\"ad_id\":\"b1\",\"valid_duration\":5000}]]}]}"));
        // AdPoint(0, 1) picks the gdt entry of the second ad_list group, with its own
        // valid_duration of 5000 ms. The tt entry at AdPoint(0, 0) sets none and gets 30 × 60 ×
        // 1000 = 1 800 000 ms.
        IAdItem item = config.getAdItem(new AdPoint(0, 1));
        assertEquals("gdt", item.getAdPlatform());
        assertEquals(5000L, item.getValidDuration());
        assertEquals(30 * 60 * 1000L, config.getAdItem(new AdPoint(0, 0)).getValidDuration());
        assertEquals(1, config.getPreferredY());

        config.recordImpression();
        config.recordImpression();
        // Both impressions are kept, and both fall within the first window, whose
        // impression_limit_time is 60000 ms.
        assertEquals(2, config.loadImpressions().size());
        assertEquals(2, config.countImpressionsInWindows()[0]);
    }
}
