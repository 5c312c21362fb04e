package app.ui.transform;

import com.bramerel.app.bean.HotPicBean;

/**
 * Supplies a HotPicBean on request; implementations decide which one.
 */
public interface HotPicProvider {
    HotPicBean getHotPic();
}
