/*
 * Starts the app through SplashActivity with Screens.startSplash and checks the policy dialog,
 * then MainActivity's tabs and its back handling. With null, startSplash leaves the dialog for the
 * test to answer; the tests pass false for a refusal and true to agree on a first start.
 * Screens.next gives the activity that the splash started. The page helper finds a pager fragment
 * by the tag that FragmentPagerAdapter assigns.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cm.lib.utils.UtilsPermissions;

import com.alvaza.cmmagnify.main.MainActivity;
import com.alvaza.cmmagnify.main.setting.MineFragment;
import com.alvaza.cmmagnify.view.MainTabLayout;
import com.alvaza.cmmagnify.view.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.garletro.main.MainFragment2;

/** The app's start without a config server: launcher, policy dialog, main screen with the default tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void agreeingToThePolicyStoresItAndOpensMain() {
        SplashActivity splash = Screens.startSplash(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The agree button comes from the cm.logic resources, not the app's own R.
        dialog.findViewById(cm.logic.R.id.tv_agree).performClick();
        assertTrue(UtilsPermissions.hasUserAgreePolicy());
        // Agreeing both stores the consent flag and continues to MainActivity.
        assertEquals(MainActivity.class.getName(), Screens.next(splash).getComponent().getClassName());
    }

    @Test
    public void refusingAlsoGoesOnWithoutStoringIt() {
        SplashActivity splash = Screens.startSplash(false);
        // A refusal leaves the flag unset but still continues to MainActivity.
        assertFalse(UtilsPermissions.hasUserAgreePolicy());
        assertEquals(MainActivity.class.getName(), Screens.next(splash).getComponent().getClassName());
    }

    @Test
    public void aSecondStartSkipsTheDialog() {
        Screens.startSplash(true);
        // Clears the dialogs recorded by the first start, so the null check sees only the second
        // start.
        ShadowDialog.reset();
        SplashActivity again = Screens.startSplash(null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), Screens.next(again).getComponent().getClassName());
    }

    @Test
    public void mainShowsTheDefaultTabsAndATapSwitchesThePage() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        MainTabLayout tabs = main.findViewById(R.id.tab_layout);
        MyViewPager pager = main.findViewById(R.id.view_pager);
        // The default layout has two tabs; page 0 is MainFragment2, and tapping tab 1 moves the
        // pager and shows MineFragment.
        assertEquals(2, tabs.tabs.size());
        assertTrue(page(main, 0) instanceof MainFragment2);
        tabs.tabs.get(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(main, 1) instanceof MineFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // The first back press only shows the exit tip; the second follows at once, well inside
        // two seconds, and finishes the screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    static Fragment page(MainActivity main, int position) {
        // FragmentPagerAdapter tags its fragments as "android:switcher:" plus the pager's view id,
        // a colon and the position; an uncreated page fails the assertion.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        assertNotNull(fragment);
        return fragment;
    }
}
