/*
 * Application entry point that sets refresh-layout defaults at class load. In the main process
 * only, it wires the app factory, a plugin-loaded delegate, SDKs, init and mediation listeners,
 * and the AnimLib scene provider. The support layer is initialised in every process. loadConfig
 * passes the JSON from the logic config manager into the app's ConfigManager, which
 * HApplicationSceneProvider later reads.
 */
package com.alvaza.cmmagnify;

import android.content.Context;

import cm.lib.utils.CMMgrExtKt;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsSystem;
import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.init.in.IInitMgr;
import cm.logic.tool.CMApplication;
import cm.logic.utils.CMInitConfig;
import cm.logic.utils.UtilsLogic;
import cm.logic.utils.UtilsMgr;

import com.bramerel.app.PhotoInitializer;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.manager.AppFactory;
import app.manager.config.ConfigManager;
import app.core.BaseApplicationDelegate;
import app.bootstrap.Bootstrap;
import app.util3.PluginLoader;
import anim.AnimLib;

import support.core.SupportConfig;
import support.core.SupportInitializer;
import support.core.SupportLoader;

import org.json.JSONObject;

public final class HApplication extends CMApplication {

    public static final Companion companion = new Companion();

    public static BaseApplicationDelegate modelApp;

    static {
        // Runs once at class load, before any refresh layout can be built; the header tints the
        // layout white only when a layout is passed.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            if (layout != null) layout.setPrimaryColorsId(R.color.white);
            return new ClassicsHeader(context);
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter footer = new ClassicsFooter(context);
            footer.setDrawableSize(20f);
            return footer;
        });

        SupportLoader.load();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Turns local logging off as soon as the base context exists, ahead of onCreate.
        UtilsLogic.setIsLocalLogOn(this, false); // 设置是否需要本地日志
    }

    public final void initSdks() {
        AnimLib.helper.init(this);
        Bootstrap.Companion.init(this);
        // The host comes from a fresh getInitConfig() call.
        PhotoInitializer.INSTANCE
            .init(this, getInitConfig().host, "YOUR_PHOTO_APP_ID");
    }

    public final void initOptional() {
    }

    @Override
    public CMInitConfig getInitConfig() {
        // Builds a new config object on every call rather than caching one.
        return new CMInitConfig(false, "api1.server.example", "YOUR_APP_SECRET", "HW", "campaign_1", "magnify_bigview_c1", false);
    }

    @Override
    public void loadConfig(boolean z) {
        IConfigMgr cm = CMLogicFactory.getInstance().createInstance(IConfigMgr.class);
        JSONObject json = ((IConfigMgr) cm).getConfig();
        // Without config JSON, the app's ConfigManager is left untouched.
        if (json == null) return;
        AppFactory fa = AppFactory.Companion.getInstance();
        Object createInstance = fa.createInstance(ConfigManager.class);
        ConfigManager cm1 = (ConfigManager) createInstance;
        // init runs before loadConfig on each call.
        cm1.init();
        cm1.loadConfig(json);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes skip all of this and get only the support setup below.
        if (UtilsSystem.isMainProcess(this)) {
            AppFactory.Companion.getInstance().setApplication(this);
            UtilsJson.addFactory(AppFactory.Companion.getInstance());
            // The delegate is created by name through PluginLoader and may be null, in which case
            // its create hook is skipped.
            modelApp = (BaseApplicationDelegate) PluginLoader.createPluginInstance(this, BaseApplicationDelegate.class, "ModelApplication");
            if (modelApp != null) {
                ((BaseApplicationDelegate) modelApp).onApplicationCreate(this);
            }

            initSdks();
            initOptional();

            // Listeners are added after initSdks, and the AnimLib config is set last, after
            // AnimLib.helper.init has run in initSdks.
            UtilsMgr.getLogicMgr(IInitMgr.class).addListener(new HApplicationInitListener());
            CMMgrExtKt.getMediationMgr().addListener(new HApplicationMediationListener());

            AnimLib.helper.setConfig(new HApplicationSceneProvider());
        }
        SupportInitializer.init();
        SupportConfig.apply("");
    }

    @Override
    public void requestAd() {
        // Requests the splash_ad placement through the mediation manager.
        CMMgrExtKt.getMediationMgr().requestAdAsync("splash_ad", "application");
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
