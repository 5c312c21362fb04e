/*
 * Loads the config kept in UtilsMMkv, then asks the config server for a fresh one, both on the
 * thread pool from CMLibFactory. The request is started from the load's completion, so listeners
 * hear onLoadConfigAsyncComplete before onRequestConfigAsyncComplete. A fresh config replaces
 * mConfig and is stored as text under KEY_CONFIG; an empty or unparsable answer changes neither.
 * The host and request fields come from the CMInitConfig of the application, which must be a
 * CMApplication.
 */
package cm.logic.core.config.im;

import android.text.TextUtils;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMHttpResult;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsApp;
import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsMMkv;
import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.config.in.IConfigMgrListener;
import cm.logic.tool.CMApplication;
import cm.logic.utils.CMInitConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the config server (the host in CMInitConfig) for the config and keeps the answer in
 * UtilsMMkv for the next start.
 */
public class CMConfigMgr extends CMObserver<IConfigMgrListener> implements IConfigMgr {
    public static final String KEY_CONFIG = "cm_config";
    public static final String PATH_CONFIG = "/api/v1/config";
    /**
     * Written from pool threads and read from any thread, hence volatile. It stays null until a
     * load or a request succeeds.
     */
    private volatile JSONObject mConfig;

    @Override
    public JSONObject getConfig() {
        return mConfig;
    }

    @Override
    public boolean canInitSdk() {
        // Always answers false here.
        return false;
    }

    @Override
    public boolean isS_p() {
        CMInitConfig initConfig = getInitConfig();
        return initConfig != null && initConfig.sP;
    }

    @Override
    public void postLoadAndRequestConfig() {
        ICMThreadPool threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
        threadPool.run(new ICMThreadPoolListener() {
            // Carries the load's result from onRun to onComplete.
            private boolean mLoaded;

            @Override
            public void onRun() {
                JSONObject kept = parse(UtilsMMkv.getString(KEY_CONFIG));
                if (kept != null) {
                    // A missing or broken kept config leaves mConfig as it is.
                    mConfig = kept;
                }
                mLoaded = kept != null;
            }

            @Override
            public void onComplete() {
                notifyListener(listener -> listener.onLoadConfigAsyncComplete(mLoaded));
                // The request starts only after the load has finished, so a kept config cannot
                // overwrite a freshly fetched one.
                requestConfig(threadPool);
            }
        });
    }

    private void requestConfig(ICMThreadPool threadPool) {
        CMInitConfig initConfig = getInitConfig();
        // Without a CMApplication or a host, no request is made, and listeners never hear
        // onRequestConfigAsyncComplete.
        if (initConfig == null || TextUtils.isEmpty(initConfig.host)) {
            return;
        }
        threadPool.run(new ICMThreadPoolListener() {
            private boolean mSuccess;

            @Override
            public void onRun() {
                Map<String, String> params = new HashMap<>();
                params.put("product", initConfig.product);
                params.put("channel", initConfig.channel);
                params.put("campaign", initConfig.campaign);
                // This is the same application CMApplication registered, so the request carries
                // this app's version code and phone id.
                params.put("version_code", String.valueOf(UtilsApp.getMyAppVersionCode(CMLogicFactory.getApplication())));
                params.put("phone_id", UtilsEnv.getPhoneID(CMLogicFactory.getApplication()));
                ICMHttpResult result = CMLibFactory.getInstance().createInstance(ICMHttp.class)
                        .requestToBufferByPostSync("http://" + initConfig.host + PATH_CONFIG, params, null);
                // A null buffer becomes null text, which parse rejects.
                String body = result.getBuffer() == null ? null : new String(result.getBuffer(), StandardCharsets.UTF_8);
                JSONObject config = parse(body);
                if (config != null) {
                    mConfig = config;
                    // The raw body is stored as received, and the next start parses it again in
                    // the load step above.
                    UtilsMMkv.putString(KEY_CONFIG, body);
                }
                mSuccess = config != null;
            }

            @Override
            public void onComplete() {
                notifyListener(listener -> listener.onRequestConfigAsyncComplete(mSuccess));
            }
        });
    }

    private static CMInitConfig getInitConfig() {
        // Gives null when the app is not a CMApplication, which makes isS_p false and skips the
        // request.
        return CMLogicFactory.getApplication() instanceof CMApplication
                ? ((CMApplication) CMLogicFactory.getApplication()).getInitConfig() : null;
    }

    private static JSONObject parse(String text) {
        // Null and empty text both give null without any parse attempt.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
