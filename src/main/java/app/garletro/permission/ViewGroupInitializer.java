/*
 * A shared singleton whose initViewGroup accepts a view group and leaves it unchanged.
 */
package app.garletro.permission;

import android.view.ViewGroup;

public final class ViewGroupInitializer {

    public static final ViewGroupInitializer INSTANCE = new ViewGroupInitializer();

    public final void initViewGroup(ViewGroup viewGroup) {
        // 目前不做任何处理
    }
}
