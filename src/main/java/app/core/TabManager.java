/*
 * Builds the main-screen tab list from the tab names in the config and wraps it in a TabProvider.
 * A name is kept only if it matches a TabType constant and PageCreatorKt returns a fragment for
 * it, so a provider never sees an unknown or unbuildable tab. Each load also replaces the static
 * tabTypes, which always holds the result of the latest call.
 */
package app.core;

import app.manager.config.ConfigManager;
import app.manager.AppFactory;

import com.alvaza.cmmagnify.middle.PageCreatorKt;
import com.alvaza.cmmagnify.middle.TabType;

import java.util.ArrayList;
import java.util.List;

public final class TabManager {
    public static final TabManager instance = new TabManager();
    public static List<TabType> tabTypes = new ArrayList<>();

    public final TabProvider createProvider() {
        return new TabProviderImpl(loadTabTypes());
    }

    public final List<TabType> loadTabTypes() {
        List<TabType> tabList = new ArrayList<>();
        ConfigManager configManager = (ConfigManager) AppFactory.getInstance().createInstance(ConfigManager.class);
        for (String name : configManager.getTabList()) {
            try {
                // valueOf throws on a name with no matching constant; the catch logs it and skips
                // just that entry, keeping the rest.
                TabType tabType = TabType.valueOf(name);
                if (PageCreatorKt.getTabFragment(tabType) != null) {
                    tabList.add(tabType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tabTypes = tabList;
        return tabList;
    }
}
