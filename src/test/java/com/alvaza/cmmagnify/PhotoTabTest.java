/*
 * Robolectric tests for the photo tab, the second tab of MainActivity, whose feed comes from the
 * local server. photoTab waits until the config lists the "photo" tab, opens the main screen,
 * selects tab 1 and returns that page's fragment. serverDown stops the server for a block of steps
 * and then starts a fresh one as the proxy. The tests cover paging of the feed, the offline state,
 * the cached first page and where each icon of the function strip leads.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvaza.cmmagnify.main.MainActivity;
import com.alvaza.cmmagnify.view.MainTabLayout;
import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.album.AlbumMultiSelectActivity;
import com.bramerel.app.main.album.Entry;
import com.bramerel.app.main.fragments.HotRecommendFragment;
import com.bramerel.app.main.material.MaterialLibActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.hot.list.HotListAdapter;
import app.manager.AppFactory;
import app.manager.config.ConfigManager;
import server.LocalServer;

/** The photo tab of MainActivity (config tab `photo`) with the local photo API server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTabTest {
    /**
     * Starts the local server as the JVM's proxy for all tests of this class and stops it at the
     * end.
     */
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    static HotRecommendFragment photoTab() throws InterruptedException {
        // The tab list comes from ConfigManager, so the tab is only there once the config names
        // it.
        Screens.waitFor(() -> tabNames().contains("photo"));
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        MainTabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.tabs.get(1).performClick();
        return (HotRecommendFragment) AppStartTest.page(main, 1);
    }

    @Test
    public void theFeedShowsTheFirstPageAndLoadsTheNextOnScroll() throws Exception {
        HotRecommendFragment tab = photoTab();
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        HotListAdapter adapter = (HotListAdapter) list.getAdapter();
        Screens.waitFor(() -> adapter.getItemCount() > 1);
        // the function strip first, then the covers of the 12 groups of page 1 with an ad slot after each 4
        assertEquals(16, adapter.getItemCount());
        // Item 0 is the function strip, so item 1 is the first group cover, whose id the stub data
        // sets to 101.
        assertEquals(101L, (long) ((HotPicBean) adapter.getItems().get(1)).getPic_id());
        // Scrolling to the end and then pulling up on the refresh layout is what makes it load the
        // next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.smartRefreshLayout);
        pullUp(refresh);
        Screens.waitFor(() -> adapter.getItemCount() > 16);
        // Page 2 adds two items to the 16 of page 1.
        assertEquals(18, adapter.getItemCount());
        assertTrue(list.isShown());
    }

    @Test
    public void withTheServerDownAndNoNetworkTheTabShowsTheOfflineState() throws Throwable {
        Screens.waitFor(() -> tabNames().contains("photo"));
        ConnectivityManager connectivity = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        // With no active network as well as a stopped server, the tab shows the error toast and
        // hides its list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        serverDown(() -> {
            HotRecommendFragment tab = photoTab();
            Screens.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.INVISIBLE, tab.requireView().findViewById(R.id.recyclerView).getVisibility());
            // no picture to offer on leaving while the feed is empty
            assertNull(tab.pickRandomHotPic());
        });
    }

    @Test
    public void withTheServerDownTheFirstPageComesFromTheCache() throws Throwable {
        RecyclerView first = photoTab().requireView().findViewById(R.id.recyclerView);
        // The first load, with the server running, leaves page 1 in the cache for the second
        // opening below.
        Screens.waitFor(() -> first.getAdapter().getItemCount() == 16);
        serverDown(() -> {
            RecyclerView again = photoTab().requireView().findViewById(R.id.recyclerView);
            Screens.waitFor(() -> again.getAdapter().getItemCount() == 16);
            assertEquals(View.VISIBLE, again.getVisibility());
        });
    }

    @Test
    public void eachEntryOfTheFunctionStripOpensTheAlbumInItsMode() throws Exception {
        // Granting storage access up front lets each icon open its screen directly instead of
        // first asking for permission.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HotRecommendFragment tab = photoTab();
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 1);
        int[] icons = {R.id.iv_func_0, R.id.iv_func_1, R.id.iv_func_2, R.id.iv_func_3, R.id.iv_func_4, R.id.iv_func_5, R.id.iv_func_6};
        // Parallel to icons; icons 2 and 3 open the multi-select album and the material library,
        // which get no key_entry, so null is expected there.
        Entry[] entries = {Entry.ANIM, Entry.CUT, null, null, Entry.EDIT, Entry.MULTI_USER, Entry.BOKEH};
        for (int i = 0; i < icons.length; i++) {
            View icon = tab.requireView().findViewById(icons[i]);
            // Icons past the visible part of the strip are not bound yet; the strip is the third
            // ancestor of icon 0, and scrolling it to position 1 binds the rest.
            if (icon == null) {
                RecyclerView strip = (RecyclerView) tab.requireView().findViewById(R.id.iv_func_0).getParent().getParent().getParent();
                strip.scrollToPosition(1);
                int id = icons[i];
                Screens.waitFor(() -> tab.requireView().findViewById(id) != null);
                icon = tab.requireView().findViewById(id);
            }
            icon.performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // screen its own click started.
            Intent next = shadowOf(tab.requireActivity()).getNextStartedActivity();
            String screen = i == 2 ? AlbumMultiSelectActivity.class.getName() : i == 3 ? MaterialLibActivity.class.getName() : AlbumActivity.class.getName();
            assertEquals(screen, next.getComponent().getClassName());
            assertEquals(entries[i], next.getSerializableExtra("key_entry"));
        }
    }

    private static List<String> tabNames() {
        return ((ConfigManager) AppFactory.getInstance().createInstance(ConfigManager.class)).getTabList();
    }

    /** Runs the steps while the local server is stopped, and then starts it again. */
    private static void serverDown(ThrowingRunnable steps) throws Throwable {
        // The proxy properties are read before the stop and put back after it, so requests keep
        // going to the stopped server's address and fail.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        Screens.server.stop();
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port);
        try {
            steps.run();
        } finally {
            // A new server on the same data is made the proxy again, and Screens.server is
            // reassigned so that the class rule's after step stops this one.
            Screens.server = new LocalServer(new File("../stubs/server/data"));
            Screens.server.useAsProxy();
        }
    }

    /** A finger drawn upwards over the view, as to see past the end of a list. */
    static void pullUp(View view) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Down at 90 % of the height, ten moves up by 8 % each, 20 ms apart, and up at 10 %; for a
        // 1000 px view the y values are 900, 820 … 100.
        float bottom = view.getHeight() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, bottom - i * view.getHeight() * 0.08f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, bottom - view.getHeight() * 0.8f, 0));
        // The condition holds at once, so this only runs the main looper once for the refresh
        // layout's posted work.
        Screens.waitFor(() -> true);
    }
}
