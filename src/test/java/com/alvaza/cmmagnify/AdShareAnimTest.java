/*
 * Drives the ad pages, the share manager and the animation screens under Robolectric, starting
 * each from the intent its own entry point builds. The ad test checks that the splash and the
 * interstitial pages finish when no ad fills. The share test records listener callbacks for two
 * share types that fail. The animation tests run CourseAnimActivity past its animation and follow
 * the intent it starts into CompletePageActivityOld, reading that page's info text. runAnimation
 * must come before completePageInfo, because completePageInfo reads the next activity that the
 * finished animation screen started.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import cm.tt.cmmediationchina.core.bean.CachedAd;
import cm.tt.cmmediationchina.core.im.NoAdPlatformMgr;
import cm.tt.cmmediationchina.view.BaiduInterstitialActivity;
import cm.tt.cmmediationchina.view.CMSplashAdActivity;
import cm.tt.cmmediationchina.view.GdtInterstitialActivity;
import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;
import cm.tt.cmmediationchina.view.TTInterstitialActivity;
import cm.tt.cmmediationchina.view.TTNativeVerticalVideoActivity;

import com.alvaza.cmanimlib.main.anim.CourseAnimActivity;
import com.alvaza.cmanimlib.main.result.CompletePageActivityOld;
import com.alvaza.cmanimlib.main.security.SecurityEndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core2.PhotoFactory;
import app.share.ShareManager;

/** The ad pages, sharing and the animation screens, opened with the intents their code builds. */
@RunWith(RobolectricTestRunner.class)
public class AdShareAnimTest {
    /**
     * The application context that every test uses to build intents and to resolve the expected
     * strings.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void adScreensCloseThemselvesWhenNoAdFills() {
        CachedAd ad = new CachedAd();
        ad.adKey = "splash_ad";
        // The intent that startSplash launched is read back from the app's shadow on the next
        // line, so no other activity may be started in between.
        assertTrue(CMSplashAdActivity.startSplash(app, ad, new NoAdPlatformMgr()));
        Activity splash = Screens.open(CMSplashAdActivity.class, shadowOf(app).getNextStartedActivity());
        // Runs the queued main-thread work, where the splash reacts to the empty fill; only after
        // this is it expected to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Each interstitial page is opened with a bare intent that carries no ad and must finish
        // by itself; the simple class name labels whichever assertion fails.
        for (Class<? extends Activity> page : Arrays.asList(TTInterstitialActivity.class, GdtInterstitialActivity.class,
                BaiduInterstitialActivity.class, NativeInterstitialAdActivity.class, TTNativeVerticalVideoActivity.class)) {
            assertTrue(page.getSimpleName(), Screens.open(page, new Intent(app, page)).isFinishing());
        }
    }

    @Test
    public void sharesWithoutTheirAppReportFailureThroughTheListener() {
        ShareManager share = PhotoFactory.getInstance().createInstance(ShareManager.class);
        // Collects callbacks in the order they arrive, as "type msg" on failure or "type ok" on
        // success.
        List<String> heard = new ArrayList<>();
        share.addListener(new ShareManager.ShareListener() {
            @Override
            public void onShareFailed(int type, String msg) {
                heard.add(type + " " + msg);
            }

            @Override
            public void onShareSucceeded(int type) {
                heard.add(type + " ok");
            }
        });
        Activity screen = Robolectric.setupActivity(Activity.class);
        // shareImage returns true even when the target app is absent, and it reports the failure
        // both as a toast and through the listener.
        assertTrue(share.shareImage(screen, "/sdcard/picture.jpg", 0));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(share.shareImage(screen, "/sdcard/picture.jpg", 2));
        // The exact list proves that there was no success callback and that type 0 was reported
        // before type 2, each with its own message.
        assertEquals(Arrays.asList("0 未安装微信客户端", "2 未安装QQ客户端"), heard);
    }

    /**
     * Opens the screen, marks its window visible, waits for the scan view's composition and then
     * advances the clock by two seconds; the screen must be finishing by then.
     */
    private CourseAnimActivity runAnimation(Intent intent) throws InterruptedException {
        CourseAnimActivity anim = Screens.open(CourseAnimActivity.class, intent);
        // the window manager tells the app that its window shows (Robolectric's window session leaves it hidden)
        anim.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // The clock is only advanced once the scan view has a composition, so the two idle seconds
        // follow the animation's load.
        Screens.waitFor(() -> anim.scanAnimView.getComposition() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(anim.isFinishing());
        return anim;
    }

    /**
     * Expects the finished screen's next started activity to be the completion page, opens that
     * page with the same intent and returns the text of tv_complete_info.
     */
    private String completePageInfo(Activity anim) {
        Intent next = shadowOf(anim).getNextStartedActivity();
        assertEquals(CompletePageActivityOld.class.getName(), next.getComponent().getClassName());
        Activity page = Screens.open(CompletePageActivityOld.class, next);
        return ((TextView) page.findViewById(com.alvaza.cmanimlib.R.id.tv_complete_info)).getText().toString();
    }

    @Test
    public void courseAnimationRunsToItsCompletionPage() throws InterruptedException {
        // Type 2 selects the cooler title, the sixth cool-down hint and the plain "done"
        // completion text.
        CourseAnimActivity anim = runAnimation(new Intent(app, CourseAnimActivity.class).putExtra("course_anim_type", 2));
        assertEquals(app.getString(R.string.cooler_text), anim.toolbar.getTitle());
        assertEquals(app.getString(R.string.cool_down_animation_6), anim.hintText.getText().toString());
        assertEquals(app.getString(R.string.complete_info_done), completePageInfo(anim));
    }

    @Test
    public void aCleanAnimationHandsTheCleanedMemoryToTheCompletionPage() throws InterruptedException {
        // Type 0 passes clean_memory_size through to the completion page, which formats
        // complete_info_memory with "120MB".
        CourseAnimActivity anim = runAnimation(new Intent(app, CourseAnimActivity.class)
                .putExtra("course_anim_type", 0).putExtra("clean_memory_size", "120MB"));
        assertEquals(app.getString(R.string.complete_info_memory, "120MB"), completePageInfo(anim));
    }

    @Test
    public void theSecurityEndScreenGoesOnToTheCompletionPageAfterItsDelay() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // After one second the end screen is still open; by three seconds in total it has finished
        // and started the completion page with type 9 and the same "from" value.
        SecurityEndActivity.start4(from, "home");
        SecurityEndActivity end = Screens.open(SecurityEndActivity.class, shadowOf(from).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(end.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(end.isFinishing());
        Intent next = shadowOf(end).getNextStartedActivity();
        assertEquals(CompletePageActivityOld.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("type", -1));
        assertEquals("home", next.getStringExtra("from"));
    }
}
