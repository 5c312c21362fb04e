/*
 * isEnabled returns false on every call; initializing the class once creates an AB-test instance
 * from the library factory.
 */
package app.util5;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMABTest;

public final class ThemeManager {

    public static final ThemeManager INSTANCE = new ThemeManager();

    static {
        // 仅创建 AB 测试实例，结果未被使用
        ICMABTest abTest = CMLibFactory.getInstance().createInstance(ICMABTest.class);
    }

    public final boolean isEnabled() {
        return false;
    }

}
