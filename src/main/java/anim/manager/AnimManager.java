/*
 * A manager that returns a style number for each animation type and notifies AnimObserver
 * instances of start, end and cancel.
 */
package anim.manager;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface AnimManager extends ICMMgr , ICMObserver<AnimManager.AnimObserver> {
    int getStyle(int animType);

    public interface AnimObserver {
        void onAnimStart();

        void onAnimEnd();

        void onAnimCancel();
    }

}
