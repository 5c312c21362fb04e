package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;

import com.alvaza.cmmagnify.main.MainActivity;
import com.alvaza.cmmagnify.view.MainTabLayout;
import com.bramerel.app.main.fragments.HotRecommendFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import app.util3.TokenUtils;

/** The app's start with the local server of stubs/server standing in for the config and login servers. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServicesTest {
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    @Test
    public void aConfigNamingMoreTabsShowsThoseWhosePageIsInTheBuild() throws Exception {
        Screens.waitFor(() -> CMLogicFactory.getInstance().createInstance(IConfigMgr.class).getConfig() != null);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        MainTabLayout tabs = main.findViewById(R.id.tab_layout);
        // magnifier_main, photo, my: the pedometer page is not in the build
        assertEquals(3, tabs.tabs.size());
        tabs.tabs.get(1).performClick();
        assertTrue(AppStartTest.page(main, 1) instanceof HotRecommendFragment);
    }

    @Test
    public void loginAfterSdkInitStoresTheTokenThatTheServerReturns() throws Exception {
        Screens.startSplash(true);
        Screens.waitFor(() -> !TokenUtils.getToken().isEmpty());
        assertEquals(32, TokenUtils.getToken().length());
    }
}
