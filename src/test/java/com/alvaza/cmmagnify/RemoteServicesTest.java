/*
 * Tests of the app's start with tabs, ad switch and login served by the local server. The tab
 * tests wait until the config names "photo", then open MainActivity and count the tabs it builds.
 * One test loads a config directly, checks its effect and then reloads the config from the server.
 * The last starts the splash screen, agrees to the policy dialog and waits for the login token.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cm.logic.utils.UtilsLogic;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.alvaza.cmmagnify.main.MainActivity;
import com.alvaza.cmmagnify.view.MainTabLayout;
import com.bramerel.app.main.fragments.HotRecommendFragment;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;


import app.manager.AppFactory;
import app.manager.config.ConfigManager;
import app.util3.TokenUtils;

/** The app's start with the local server of stubs/server standing in for the config and login servers. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServicesTest {
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    @Test
    public void aConfigNamingMoreTabsShowsThoseWhosePageIsInTheBuild() throws Exception {
        // Waiting until the config names "photo" makes sure the server's tab list has been loaded
        // before MainActivity builds its tabs.
        Screens.waitFor(() -> tabNames().contains("photo"));
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        MainTabLayout tabs = main.findViewById(R.id.tab_layout);
        // magnifier_main, photo, pedometer, my
        assertEquals(4, tabs.tabs.size());
        tabs.tabs.get(1).performClick();
        // Tab 1 is the photo tab, so its page must be a HotRecommendFragment.
        assertTrue(AppStartTest.page(main, 1) instanceof HotRecommendFragment);
    }

    @Test
    public void theConfigLoadedAgainAfterTheDefaultTabsShowsEachTabOnce() throws Exception {
        Screens.waitFor(() -> tabNames().contains("photo"));
        // a config naming this build's channel among those without ads turns the ads off
        configManager().loadConfig(new JSONObject("{\"config\":{\"no_ad_channel_list\":[\"" + UtilsLogic.sChannel + "\"]}}"));
        assertFalse(CMMediationFactory.getInstance().createInstance(IMediationMgr.class).isAdEnable());
        MainActivity first = Screens.open(MainActivity.class, new Intent());
        // With the config loaded directly above, only two tabs are built.
        assertEquals(2, ((MainTabLayout) first.findViewById(R.id.tab_layout)).tabs.size());
        // Two back presses take the first main screen off before the config is loaded again.
        first.onBackPressed();
        first.onBackPressed();
        ((HApplication) RuntimeEnvironment.getApplication()).loadConfig(true);
        MainActivity again = Screens.open(MainActivity.class, new Intent());
        List<String> names = tabNames();
        // A set the size of the list means no tab name appears twice after the reload.
        assertEquals(new HashSet<>(names).size(), names.size());
        assertEquals(4, ((MainTabLayout) again.findViewById(R.id.tab_layout)).tabs.size());
    }

    private static ConfigManager configManager() {
        return (ConfigManager) AppFactory.getInstance().createInstance(ConfigManager.class);
    }

    private static List<String> tabNames() {
        return configManager().getTabList();
    }

    @Test
    public void loginAfterSdkInitStoresTheTokenThatTheServerReturns() throws Exception {
        // true makes startSplash tap agree on the policy dialog, which lets the SDK start and the
        // login follow.
        Screens.startSplash(true);
        Screens.waitFor(() -> !TokenUtils.getToken().isEmpty());
        // The token returned by the server has 32 characters.
        assertEquals(32, TokenUtils.getToken().length());
    }
}
