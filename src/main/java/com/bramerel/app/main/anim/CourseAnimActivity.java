/*
 * Plays a Lottie animation for one of four optimize kinds and then opens CompletePageActivity with
 * the same type, showing a full-page ad in between when showAdPage reports success. init reads the
 * type, requests the page and view ads the result screen uses, loads the matching assets and
 * title, and attaches listeners. Progress updates switch the hint text, and the end of the
 * animation either shows the page ad or jumps straight on. adShown and backPressed carry the state
 * that onResume, onBackPressed and the ad-close listener read to choose between finishing and
 * opening the result page. finish and onDestroy both release the ad and the listener.
 */
package com.bramerel.app.main.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.app.R;
import com.bramerel.app.main.base.BaseActivity;
import com.model.base.view.MyToolbar;

import app.photo.lib.util.AnimPreloader;

public class CourseAnimActivity extends BaseActivity {

    public LottieAnimationView animView;
    public IMediationMgr mediationMgr;
    public MyToolbar toolbar;
    public TextView hintText;
    /**
     * Read from "course_anim_type" with a default of 1. Values 1 to 4 each load an animation and
     * title; any other value loads nothing and leaves the toolbar untitled.
     */
    public int animType;  //0，Bad input 1，Cooling 2，Battery Saver 3，Clean greatly 4, Boost up
    public ICMThreadPool threadPool;
    /**
     * Holds the outcome of the last showAdPage call made at the animation's end or on a back
     * press.
     */
    public boolean adShown;
    /**
     * Set by onBackPressed and never cleared. Once it is true, an ad close or a resume finishes
     * the activity instead of opening the result page.
     */
    public boolean backPressed = false;

    /**
     * releaseResources runs here and again from onDestroy, so it can be called twice for one
     * activity.
     */
    @Override
    public void finish() {
        super.finish();
        releaseResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_anim);
        init();
    }


    public final void init() {
        Window window = getWindow();
        window.setStatusBarColor(ResourcesCompat.getColor(getResources(),R.color.blueMain,null));
        animView = findViewById(R.id.lottie_scan);
        toolbar = findViewById(R.id.my_toolbar);
        hintText = findViewById(R.id.tv_anim_hint);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_back);
        drawable.setTint(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setLeftIcon(drawable);
        toolbar.setTitleColor(R.color.colorWhite);
        if (getIntent() != null) {
            animType = getIntent().getIntExtra("course_anim_type", 1);
            getIntent().getStringExtra("extra_scene");
        }
        // The thread pool is created before the switch because cases 1 and 3 call
        // prepareInBackground, which uses it.
        threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);

        mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        // Both ads are requested while the animation plays so they can be loaded before the page
        // ad is wanted here and the view ad is shown on the result screen.
        mediationMgr.requestAdAsync("page_ad_result", "animation_create");
        // The width is the screen width converted to dp minus 32; for example, a 360 dp screen
        // asks for 328. The height is passed as 0.
        mediationMgr.requestAdAsync("view_ad_result", "animation_create", UtilsSize.pxToDp(this,UtilsSize.getScreenWidth(this)) - 32, 0);
        mediationMgr.addListener(this, adListener);

        animView.clearAnimation();
        // Only cooling (1) and cleaning (3) start the background preload; battery (2) and cleaning
        // (3) set no starting hint here.
        switch (animType) {
            case 4:
                animView.setAnimation("anim/boost/boost.json");
                animView.setImageAssetsFolder("anim/boost/images");
                toolbar.setTitle(getString(R.string.boost_text));
                break;
            case 2:
                hintText.setText(R.string.save_battery_animation_1);
                animView.setAnimation("anim/battery/battery.json");
                animView.setImageAssetsFolder("anim/battery/images");
                toolbar.setTitle(getString(R.string.battery_saver_text));
                break;
            case 1:
                hintText.setText(R.string.cool_down_animation_1);
                animView.setAnimation("anim/cool/cool.json");
                animView.setImageAssetsFolder("anim/cool/images");
                prepareInBackground();
                toolbar.setTitle(getString(R.string.cooler_text));
                break;
            case 3:
                animView.setAnimation("anim/clean/clean.json");
                animView.setImageAssetsFolder("anim/clean/images");
                prepareInBackground();
                toolbar.setTitle(getString(R.string.clean_text));
                break;
        }
        animView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If a page ad was shown, moving on waits for the close listener or onResume;
                // otherwise the result page opens at once.
                adShown = mediationMgr.showAdPage(CourseAnimActivity.this, "page_ad_result", "complete");
                if (!adShown) {
                    jumpToCompletePage();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null || hintText == null) {
                    return;
                }
                // persent stays 0 if the animated value is not a Float, and 0 matches no range, so
                // the hint is left unchanged.
                float persent = 0;
                try {
                    persent = (Float) animation.getAnimatedValue();
                } catch (Exception e) {

                }
                // Battery steps at quarters and cooling at about sixths; for example, 0.6 on type
                // 1 shows cool_down_animation_4. Values exactly on a boundary, such as 0.5, match
                // no branch and keep the previous text. Types 3 and 4 never change the hint.
                if (animType == 2) {
                    if (persent > 0.25 && persent < 0.5) {
                        hintText.setText(R.string.save_battery_animation_2);
                    } else if (persent > 0.5 && persent < 0.75) {
                        hintText.setText(R.string.save_battery_animation_3);
                    } else if (persent > 0.75) {
                        hintText.setText(R.string.save_battery_animation_4);
                    }
                } else if (animType == 1) {
                    if (persent > 0.17 && persent < 0.34) {
                        hintText.setText(R.string.cool_down_animation_2);
                    } else if (persent > 0.34 && persent < 0.5) {
                        hintText.setText(R.string.cool_down_animation_3);
                    } else if (persent > 0.5 && persent < 0.67) {
                        hintText.setText(R.string.cool_down_animation_4);
                    } else if (persent > 0.67 && persent < 0.84) {
                        hintText.setText(R.string.cool_down_animation_5);
                    } else if (persent > 0.84) {
                        hintText.setText(R.string.cool_down_animation_6);
                    }
                }
            }
        });
        toolbar.setOnClickCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs AnimPreloader.preload on the pool rather than on the thread that calls init.
     */
    public final void prepareInBackground() {
        //Run the preload on the thread pool
        Runnable listener = new Runnable() {
            @Override
            public void run() {
                AnimPreloader.preload(CourseAnimActivity.this);
            }
        };
        threadPool.run(listener);
    }


    /**
     * The null checks cover a finish that happens before init has assigned these fields.
     */
    public final void releaseResources() {
        if (animView != null) {
            animView.pauseAnimation();
        }
        if (mediationMgr != null) {
            mediationMgr.releaseAd("page_ad_result");
            mediationMgr.removeListener(adListener);
        }
    }

    /**
     * Passes animType on, so both screens use the same 1 to 4 numbering, and finishes so this
     * screen does not remain behind the result page.
     */
    public final void jumpToCompletePage() {
        CompletePageActivity.launch(this, animType);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning from a shown ad, the user exits after a back press, else goes on to the result.
        if (adShown && backPressed) {
            finish();
        } else if (adShown) {
            jumpToCompletePage();
        } else {
            // On the first resume, and whenever no ad has been shown, the animation continues from
            // where onPause stopped it.
            animView.resumeAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        animView.pauseAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onBackPressed() {
        // Set before the ad is requested, so a later ad close finishes the activity instead of
        // opening the result page.
        backPressed = true;
        if (!adShown) {
            // A second back press does not request another page ad once one has been shown.
            adShown = mediationMgr.showAdPage(this, "page_ad_result", "cancel");
        }
        if (!adShown) {
            // If the default back handling throws, the exception is printed and the activity is
            // finished directly.
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    //广告的各种监听, 如何广告展示/关闭/获取失败..等等状态
    public IMediationMgrListener adListener = new SimpleMediationMgrListener() {
        @Override
        public void onAdImpression(IMediationConfig config, Object ad) {
            // After each page-ad impression another page ad is requested with scene "impression".
            super.onAdImpression(config, ad);
            if ("page_ad_result".equals(config.getAdKey())) {
                mediationMgr.requestAdAsync("page_ad_result", "impression");
            }
        }

        @Override
        public void onAdClosed(IMediationConfig config, Object ad) {
            super.onAdClosed(config, ad);
            if ("page_ad_result".equals(config.getAdKey())) {
                if (!backPressed){
                    jumpToCompletePage();
                }else {
                    finish();
                }
            }
        }
    };
}
