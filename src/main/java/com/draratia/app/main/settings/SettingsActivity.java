/*
 * Hosts the settings screen as a single fragment: init sets up the status bar, then places a
 * SettingsFragment in fl_container under the tag fragment_settings.
 */
package com.draratia.app.main.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draratia.app.R;

import app.ui.frame.BaseActivity2;
import app.util2.StatusBarUtils;

public class SettingsActivity extends BaseActivity2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void init() {
        StatusBarUtils.setDarkText(this, false);
        StatusBarUtils.setTransparentStatusBar(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already registered under this tag, such as one the FragmentManager restored
        // after recreation, is reused instead of adding a second one.
        Fragment fragment = fragmentManager.findFragmentByTag("fragment_settings");
        if (null == fragment) {
            fragment = new SettingsFragment();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The call is given the container id, the fragment to show in it and its tag.
        fragmentTransaction.replace(R.id.fl_container, fragment, "fragment_settings");
        fragmentTransaction.commit();
    }
}
