/*
 * Contract for supplying the main tabs: how many there are, and a tab view and a fragment for each
 * position.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alvaza.cmmagnify.view.MainTabView;

public interface TabProvider {
    public int getTabCount();
    public MainTabView createTabView(Context context, int index);
    public Fragment createFragment(int index);
}
