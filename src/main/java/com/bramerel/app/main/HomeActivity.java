/*
 * Hosts the home screen. On creation it puts a MainFragment into the home_fragment container and
 * signals the shared splash view model to close. Pressing back may first show a retention dialog
 * built from a random hot picture, limited to once per five minutes by a timestamp kept in
 * UtilsSp. Otherwise, two back presses within 1200 ms finish the activity.
 */
package com.bramerel.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.support.AdListener;
import app.analytics.PictureLog;
import app.home.SplashViewModel;
import app.util5.AppUtils;

import cm.lib.utils.UtilsSp;

import com.bramerel.app.R;
import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.main.base.BaseActivity;
import com.bramerel.app.main.dialog.DetentionDialog;
import com.bramerel.app.main.fragments.HotRecommendFragment;


/**
 * 首页
 */
public final class HomeActivity extends BaseActivity implements AdListener {
    
    public MainFragment mainFragment;
    public long lastBackTime;
    // 缓存键：记录上次触发挽留弹窗的时间
    public final String detentionProtectKey = "detention_dialog_protect";
    // 防抖间隔：5分钟防抖
    public final int protectIntervalMs = 5 * 60 * 1000;

    public HomeActivity() {
        super(R.layout.activity_home);
    }

    /**
     * 判断是否需要展示挽留弹窗（支持5分钟防抖）
     * @return 是否需要展示
     */
    public final boolean shouldShowDetention() {
        // A missing key reads as 0, so the very first call returns true. Example: stored 1,000,000
        // and now 1,200,000 give a gap of 200,000, which is not above 300,000, so the result is
        // false. A true result also writes the new time, so a caller that then shows nothing must
        // restore the old value.
        long lastProtectTime = UtilsSp.getLong(detentionProtectKey, 0);
        long currentTime = System.currentTimeMillis();

        // 判断两次完整场景间是否间隔超过5分钟（防抖）
        if (currentTime - lastProtectTime > protectIntervalMs) {
            // 记录本次触发时间，更新防抖标记
            UtilsSp.putLong(detentionProtectKey, currentTime);
            return true;
        }
        return false;
    }

    @Override
    public void requestAd() {

    }

    @Override
    public void onAdShown() {

    }

    public final void initView() {
        mainFragment = new MainFragment();
        if (mainFragment != null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_fragment,mainFragment).commit();
        }
        initData();

    }
    
    public final void initData(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The same event is sent again in onNewIntent, so a reused instance also tells the splash
        // to close.
        SplashViewModel.Companion.getInstance().getCloseSplashLiveData().setValue(SplashViewModel.Companion.getCloseSplashEvent());
    }

    @Override
    public void onDestroy() {
        SplashViewModel.Companion.getInstance().onCleared();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 1. 首先判断是否需要展示挽留弹窗（加入防抖）
            long previousProtectTime = UtilsSp.getLong(detentionProtectKey, 0);
            if (shouldShowDetention()) {
                HotPicBean randomHotPic = null;
                HotRecommendFragment hotRecommendFragment;
                // 从 HotRecommendFragment 中取一张热门图
                if (mainFragment != null && (hotRecommendFragment = mainFragment.getHotRecommendFragment()) != null) {
                    randomHotPic = hotRecommendFragment.pickRandomHotPic();
                }

                if (randomHotPic != null) {
                    // 2. 展示挽留弹窗
                    new DetentionDialog(this, randomHotPic).
                    show(true, false);
                    return true; // 弹窗已展示，消费本次返回事件
                }
                // 未取到图片时，恢复防抖标记，继续执行默认的双击退出逻辑
                UtilsSp.putLong(detentionProtectKey, previousProtectTime);
            }
            // A second press within 1200 ms of the last recorded press exits. Otherwise the
            // current time is stored and a hint toast is shown. The back event is consumed in both
            // cases.
            if(System.currentTimeMillis() - lastBackTime <= 1200){
                PictureLog.INSTANCE.logExit("again");
                finish();
            }else {
                lastBackTime = System.currentTimeMillis();
                AppUtils.showToast(R.string.exit_app_tip, 0);
                PictureLog.INSTANCE.logExit("once");
            }
            
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
        SplashViewModel.Companion.getInstance().getCloseSplashLiveData().setValue(SplashViewModel.Companion.getCloseSplashEvent());
    }
}
