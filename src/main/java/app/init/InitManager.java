/*
 * Tracks app startup. It starts the ad SDK when the user has agreed to the policy or the config
 * manager allows it, then waits for the SDK's init callback. Pending work is kept as a list of
 * task type names. Removing a name checks whether the list is empty, and when it is, the manager
 * marks itself initialized and tells listeners that init is complete. Listeners registered through
 * the CMObserver base receive onInitSdk, onAgreePolicy and onInitComplete.
 */
package app.init;

import android.content.Context;
import android.os.Looper;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsPermissions;
import cm.lib.utils.UtilsSystem;
import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.init.in.IInitMgr;
import cm.logic.core.init.in.IInitMgrListener;
import cm.logic.utils.UtilsMgr;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目初始化管理类
 * 1、去广告sdk初始化
 *
 */
public class InitManager extends CMObserver<IInitMgrListener> implements IInitMgr {

    /**
     * Application context from CMLogicFactory, used for the main-process check in init.
     */
    public Context appContext;
    /**
     * Names of unfinished init tasks; a name is not added twice, so each type counts once.
     */
    public List<String> pendingTasks;
    public boolean initialized;

    public InitManager(){
        appContext = CMLogicFactory.getApplication();
        pendingTasks = new ArrayList<>();
        initialized = false;
        setupDefaults();
    }

    public final void setupDefaults() {
    }

    /**
     * Called only after a task is removed, so if no task was ever added, initialized stays false.
     */
    public final void notifyIfAllTasksDone() {
        if (pendingTasks.size() == 0) {
            initialized = true;
            notifyListener(IInitMgrListener::onInitComplete);
        }
    }

    public final void startSdkInit() {
        IMediationMgr mediationMgr = UtilsMgr.getMediationMgr();
        // The listener removes itself on its first SDK init callback, so it reduces the task at
        // most once.
        mediationMgr.addListener(new SimpleMediationMgrListener(){
            @Override
            public void onSdkInitComplete() {
                mediationMgr.removeListener(this);
                reduceTaskCount("reduce_type_sdk_init");
            }
        });
        mediationMgr.initAdSdk();
        addTaskCount("reduce_type_sdk_init");
        // onInitSdk is sent right after the start request, before the SDK reports completion.
        notifyListener(IInitMgrListener::onInitSdk);
    }

    public final boolean isMainThread() {
        // A thread without a looper gets null from myLooper, so this returns false there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    
    @Override
    public void agreePolicy() {
        // The agreement is stored first, so later calls to init pass the policy check.
        UtilsPermissions.setUserAgreePolicy(true);

        startSdkInit();
        notifyListener(IInitMgrListener::onAgreePolicy);
    }

    @Override
    public boolean hasInit() {
        return initialized;
    }

    @Override
    public void init() {
        // Outside the main process or the main thread, init returns without doing anything and
        // hasInit stays false.
        if (!UtilsSystem.isMainProcess(appContext) || !isMainThread()) {
            return;
        }

        // Either a stored policy agreement or the config manager's canInitSdk lets the SDK start;
        // with neither, the start waits for agreePolicy.
        if (UtilsPermissions.hasUserAgreePolicyOrSi() || UtilsMgr.getLogicMgr(IConfigMgr.class).canInitSdk()) {
            startSdkInit();
        }
    }

    @Override
    public void addTaskCount(String type) {
        if (!pendingTasks.contains(type)) {
            pendingTasks.add(type);
        }   
    }

    @Override
    public void reduceTaskCount(String type) {
        // A type that is unknown or already removed is ignored and sends no notification.
        if (pendingTasks.contains(type)) {
            pendingTasks.remove(type);
            notifyIfAllTasksDone();
        }
    }
}
