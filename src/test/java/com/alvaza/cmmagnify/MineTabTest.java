/*
 * Tests the Mine tab of MainActivity and the screens its rows open: cache clearing, feedback,
 * about, terms and the font-size dialog. mine() opens MainActivity, clicks the last tab and
 * returns that page's view. It also stores the activity in the static main field, which tap()
 * reads to get the next started activity. A test must therefore call mine() before tap(). The font
 * test also checks that the level stored in MMKV carries over to a material screen opened
 * afterwards.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cm.lib.utils.UtilsMMkv;

import com.alvaza.cmmagnify.main.MainActivity;
import com.alvaza.cmmagnify.main.WebViewActivity;
import com.alvaza.cmmagnify.main.setting.AboutActivity;
import com.alvaza.cmmagnify.main.setting.SuggestActivity;
import com.alvaza.cmmagnify.view.MainTabLayout;
import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.main.art.MaterialActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import cm.lib.utils.Bus;

/** The Mine tab (MainActivity, tab `my`) and the screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    /**
     * Set by each mine() call and read by tap() and the font test. It is static because the
     * helpers that use it are static.
     */
    private static MainActivity main;

    private static View mine() {
        main = Screens.open(MainActivity.class, new Intent());
        MainTabLayout tabs = main.findViewById(R.id.tab_layout);
        // The Mine tab is found as the last tab by index, not by id.
        int my = tabs.tabs.size() - 1;
        tabs.tabs.get(my).performClick();
        return AppStartTest.page(main, my).getView();
    }

    /** Taps a SettingItemView row where a finger does: on its inner item view. */
    private static Intent tap(View root, int row) {
        root.findViewById(row).findViewById(R.id.rl_item).performClick();
        // Returns the next activity main started, or null when the tapped row opens none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theCacheLabelGrowsAndClearingResetsIt() {
        View mine = mine();
        TextView label = mine.findViewById(R.id.view_clean_cache).findViewById(R.id.tv_describe);
        float grown = UtilsMMkv.getFloat("browser_cache");
        // The stored cache size is a float in MB, and opening the tab leaves it in [0.3, 0.5). The
        // label formats it with "#.#", so for example 0.42 shows as "0.4MB".
        assertTrue(grown >= 0.3f && grown < 0.5f);
        assertEquals(label.getText().toString(), new java.text.DecimalFormat("#.#").format(grown) + "MB");
        // Clearing sets both the label and the stored value to zero and shows a toast.
        tap(mine, R.id.view_clean_cache);
        assertEquals("0MB", label.getText().toString());
        assertEquals(0f, UtilsMMkv.getFloat("browser_cache"), 0f);
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsBothFieldsThenThanksAndCloses() {
        SuggestActivity suggest = Screens.open(SuggestActivity.class, tap(mine(), R.id.view_feedback));
        View send = suggest.findViewById(R.id.btn_submit);
        // With both fields empty, the contact is asked for first. With only the contact filled,
        // the description is asked for and the screen stays open.
        send.performClick();
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) suggest.findViewById(R.id.edt_connect)).setText("13800000000");
        send.performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
        ((EditText) suggest.findViewById(R.id.edt_describe)).setText("字太小");
        // With both fields filled, a thank-you toast shows and the screen finishes.
        send.performClick();
        assertEquals("我们已经收到您的反馈，感谢对我们支持", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Screens.open(AboutActivity.class, tap(mine(), R.id.view_about_us));
        assertEquals("1.0.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void termsOpenTheLocallyServedPage() throws Exception {
        // The URL is then fetched over HTTP. The answer is 200 with a page holding the expected
        // title text, which shows the address is served by the local server.
        WebViewActivity web = Screens.open(WebViewActivity.class, tap(mine(), R.id.view_term_of_service));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://h5.docs-host.example/h5/User/apsj/enlarge_use_C1.html", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
    }

    @Test
    public void theFontDialogStoresTheLevelAndTheTextFollows() {
        mine();
        // The dialog is opened through the event bus, not a view. Idling the main looper lets the
        // posted event be handled before the latest dialog is read.
        Bus.INSTANCE.postEvent("event_type_show_font_size_dialog", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView big = dialog.findViewById(R.id.tv_pop_big);
        float before = big.getTextSize();
        long now = SystemClock.uptimeMillis();
        // A touch at x = 100000, far past the bar's right edge, picks the big level, as the next
        // assertion checks. Only ACTION_DOWN is sent.
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100000f, 10f, 0);
        dialog.findViewById(R.id.lin_text).dispatchTouchEvent(touch);
        assertEquals("big", UtilsMMkv.getString("font_level"));
        assertTrue(big.getTextSize() > before);

        // a screen opened afterwards sizes its text by the stored level
        HotPicBean picture = new HotPicBean(1L, null, "p", "1:1", 0, 0, 0, 0, "a", "http://pic.example/1.png",
                "http://pic.example/1s.png", 1L, "风景");
        // The bean is the minimum needed to start MaterialActivity. Its title must then be larger
        // than the base titleTextSize dimension, because the stored level is big.
        MaterialActivity.Companion.start(main, new ArrayList<>(Collections.singletonList(picture)), 0, "hot", null);
        MaterialActivity material = Screens.open(MaterialActivity.class, shadowOf(main).getNextStartedActivity());
        float base = material.getResources().getDimension(com.bramerel.app.R.dimen.titleTextSize);
        assertTrue(((TextView) material.findViewById(com.bramerel.app.R.id.textTitle)).getTextSize() > base);
    }
}
