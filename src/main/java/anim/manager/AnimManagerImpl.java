package anim.manager;

import cm.lib.core.im.CMObserver;

/**
 * Every animation type plays in the default style, 0.
 */
public class AnimManagerImpl extends CMObserver<AnimManager.AnimObserver> implements AnimManager {
    @Override
    public int getStyle(int animType) {
        return 0;
    }
}
