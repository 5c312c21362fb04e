/*
 * Contract for per-type keys, expiry checks, shown timestamps and the other configured types.
 */
package anim.store;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import java.util.List;

public interface AnimStore extends ICMMgr, ICMObserver {
    String getKey(int type);
    boolean isExpired(int type);

    void markShown(int type);

    List<Integer> getOtherTypes(int type);
}
