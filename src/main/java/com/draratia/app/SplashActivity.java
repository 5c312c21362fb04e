/*
 * Splash screen built on CMSplashActivity. onCreate shows the splash layout, logs one splash
 * event, then starts the step counter service if AppSettings allows it. Every hook the base class
 * asks for gets a neutral answer: zero delay, null dialog texts, container, scene and ad key, an
 * empty permission array, and empty callbacks.
 */
package com.draratia.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.ViewGroup;

import app.data.AppFactory;
import app.analytics2.SplashLogger;
import app.settings.AppSettings;
import cm.logic.tool.CMSplashActivity;

import com.draratia.app.main.StepCounterService;

public class SplashActivity extends CMSplashActivity {

    /**
     * 启动计步服务
     */
    public final void startStepCounterService() {
        AppSettings appSettings = AppFactory.getInstance().createInstance(AppSettings.class);

        if (appSettings.isGoingOnEnabled()) {
            try {
                Intent service = new Intent(SplashActivity.this, StepCounterService.class);

                // From Android 8.0 (API 26), a service started while the app may be in the
                // background must go through startForegroundService; older versions use
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(service);
                } else {
                    startService(service);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //统计
        SplashLogger.logSplashCreate();

        //启动计步服务
        startStepCounterService();
    }

    @Override
    public long getDelayTime() {
        return 0;
    }

    @Override
    public SpannableString getPermissionDialogContent() {
        return null;
    }

    @Override
    public SpannableString getPolicyDialogContent() {
        return null;
    }

    @Override
    public void onUserAgreePolicy() {

    }

    @Override
    public void onUserRefusePolicy() {

    }

    @Override
    public void onSplashPermissionGet() {

    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public void goToMain() {
    }

    @Override
    public String getScene() {
        return null;
    }

    @Override
    public String getSplashAdKey() {
        return null;
    }

    @Override
    public void requestAd() {

    }
}
