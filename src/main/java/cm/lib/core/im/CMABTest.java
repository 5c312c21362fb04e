package cm.lib.core.im;

import cm.lib.core.in.ICMABTest;

/**
 * No experiment is configured here: every device is in group 0.
 */
public class CMABTest implements ICMABTest {

    public CMABTest() {
    }

    @Override
    public int getHitIndex() {
        return 0;
    }
}
