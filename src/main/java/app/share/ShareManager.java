/*
 * Image-sharing contract: shareImage sends a file for a share type and returns whether it started.
 * Registered ShareListener observers get success or failure for each type.
 */
package app.share;

import android.app.Activity;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface ShareManager extends ICMMgr, ICMObserver<ShareManager.ShareListener> {

    boolean shareImage(Activity activity, String filePath, int shareType);

    void init();

    public static abstract class ShareListener {

        public abstract void onShareFailed(int type, String msg);
        public abstract void onShareSucceeded(int type);
    }
}
