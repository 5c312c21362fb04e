/*
 * Serves tab views and fragments by position from the TabType list it was built with, in that
 * list's order.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ui.page.EmptyFragment;

import com.alvaza.cmmagnify.middle.PageCreatorKt;
import com.alvaza.cmmagnify.middle.TabType;
import com.alvaza.cmmagnify.view.MainTabView;

import java.util.List;

public final class TabProviderImpl implements TabProvider {
    public final List<TabType> tabTypes;
    public TabProviderImpl(List<? extends TabType> list) {
        // Keeps the caller's list itself rather than a copy, so the count and positions follow
        // that list.
        tabTypes = (List<TabType>)list;
    }

    @Override
    public int getTabCount() {
        return tabTypes.size();
    }

    @Override
    public MainTabView createTabView(Context context, int index) {
        // index must lie in 0 to getTabCount() - 1; List.get throws for anything outside that
        // range.
        return PageCreatorKt.createTab(context, tabTypes.get(index));
    }

    @Override
    public Fragment createFragment(int index) {
        Fragment fragment = PageCreatorKt.getTabFragment(tabTypes.get(index));
        // Falls back to an EmptyFragment when PageCreatorKt gives no fragment for the type, so
        // this never returns null.
        return fragment == null ? new EmptyFragment() : fragment;
    }
}
