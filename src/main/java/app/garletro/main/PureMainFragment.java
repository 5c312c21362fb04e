/*
 * Registers a main-screen fragment at a router path, reusing the shared base fragment and
 * selecting the UI2 magnifying style.
 */
package app.garletro.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvetec.garletro.ui.BaseGarletroMainFragment;
import com.evvetec.garletro.view.MagnifyingStyle;

/**
 * 首页放大镜样式UI2
 */

@Route(path = "/garletro/GarletroPureMainFragment")
public final class PureMainFragment extends BaseGarletroMainFragment {

    @Override
    public MagnifyingStyle getMagnifyingStyle() {
        return MagnifyingStyle.UI2;
    }

}
