package cm.logic.tool;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import cm.lib.CMLibFactory;
import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.config.in.IConfigMgrListener;
import cm.logic.core.init.in.IInitMgr;
import cm.logic.utils.CMInitConfig;
import cm.logic.utils.UtilsLogic;
import cm.tt.cmmediationchina.CMMediationFactory;

import java.lang.reflect.Method;

/**
 * Base application of the SDK layer: sets up the factories, routing, the remote config, the
 * start-up manager and the first ad request.
 */
public abstract class CMApplication extends Application {
    /**
     * The route tables that arouter-compiler writes for this app (module "app") and arouter-api's
     * own, registered the way ARouter's auto-register build plugin does.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};
    private boolean mConfigLoaded;

    public abstract CMInitConfig getInitConfig();

    /**
     * Called once, with the first config that arrives (kept from the last start, or requested).
     */
    public void loadConfig(boolean success) {
    }

    public void requestAd() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CMLibFactory.setApplication(this);
        CMLogicFactory.setApplication(this);
        CMMediationFactory.setApplication(this);
        UtilsLogic.sChannel = getInitConfig().channel;
        initRouter();

        IConfigMgr configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr.class);
        configMgr.addListener(new IConfigMgrListener() {
            @Override
            public void onLoadConfigAsyncComplete(boolean success) {
                onConfig(configMgr, success);
            }

            @Override
            public void onRequestConfigAsyncComplete(boolean success) {
                onConfig(configMgr, success);
            }
        });
        configMgr.postLoadAndRequestConfig();

        // Posted, so that listeners which the subclass adds after super.onCreate() hear onInitSdk.
        new Handler(Looper.getMainLooper()).post(() ->
                CMLogicFactory.getInstance().createInstance(IInitMgr.class).init());
        requestAd();
    }

    private void onConfig(IConfigMgr configMgr, boolean success) {
        if (!mConfigLoaded && configMgr.getConfig() != null) {
            mConfigLoaded = true;
            loadConfig(success);
        }
    }

    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        ARouter.init(this);
    }
}
