package cm.logic.core.config.in;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import org.json.JSONObject;

/**
 * The remote config: read from the config server that CMInitConfig names, kept for the next start.
 */
public interface IConfigMgr extends ICMMgr, ICMObserver<IConfigMgrListener> {
    /**
     * The config, or null when none has been loaded yet.
     */
    JSONObject getConfig();

    /**
     * Whether the SDKs may start before the user agrees to the policy.
     */
    boolean canInitSdk();

    boolean isS_p();

    /**
     * Loads the kept config, then requests a new one; listeners hear both on the main thread.
     */
    void postLoadAndRequestConfig();
}
