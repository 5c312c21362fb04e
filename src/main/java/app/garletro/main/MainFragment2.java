/*
 * Registers a main-screen fragment at a router path, reusing the shared base fragment and
 * selecting the DEFAULT magnifying style.
 */
package app.garletro.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvetec.garletro.ui.BaseGarletroMainFragment;
import com.evvetec.garletro.view.MagnifyingStyle;

/**
 * 首页放大镜默认样式
 */

@Route(path = "/garletro/GarletroMainFragment")
public final class MainFragment2 extends BaseGarletroMainFragment {

    @Override
    public MagnifyingStyle getMagnifyingStyle() {
        return MagnifyingStyle.DEFAULT;
    }

}
