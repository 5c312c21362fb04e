/*
 * A manager, so a factory hands out one shared instance of it.
 */
package cm.lib.core.in;

public interface ICMABTest extends ICMMgr {
    int getHitIndex();
}
